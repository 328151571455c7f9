/*
 * Robolectric tests of the main screen's toolbar menu and its back press, each starting from
 * LaunchTest.mainScreen. menu and choose fire items by id through the Toolbar's Menu and return
 * the activity that was started. ResumeProVersionTest reuses them. The tests cover the menu
 * targets, the rating dialog's one-time feedback, the ads consent choice stored in
 * ConsentInformation and Ad_Global.npaflag, the hiding of that item when ad free, and the first
 * back press. Ad_Global.npaflag is static, so resetNpa sets it back to false after every test.
 */
package com.ralvilia.resumebuilder.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralvilia.resumebuilder.LaunchTest;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.utils.Ad_Global;
import com.ralvilia.resumebuilder.utils.AppPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: the main screen's menu and its back press. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps a menu item and returns the intent it started. */
    static Intent choose(Activity activity, int itemId) {
        // Flags of 0 run the item as a tap would. The idle then runs whatever the item posted.
        menu(activity).performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the item started nothing, as the rate-us check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void resetNpa() {
        Ad_Global.npaflag = false;
    }

    @Test
    public void menuOpensPdfListShareAndPolicyPages() {
        Activity main = LaunchTest.mainScreen();
        assertEquals(ResumePDFList.class.getName(), choose(main, R.id.pdf).getComponent().getClassName());

        Intent chooser = choose(main, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with a newline and the store link for the app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nhttps://play.google.com/store/apps/details?id=com.ralvilia.resumebuilder"));

        Intent privacy = choose(main, R.id.nav_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(CVDisclosure.strPrivacyUri, privacy.getDataString());
        assertEquals(CVDisclosure.strTermsUri, choose(main, R.id.nav_termsofservice).getDataString());
    }

    @Test
    public void rateUsFeedbackFormMailsFeedbackOnceThenSaysAlreadySubmitted() {
        Activity main = LaunchTest.mainScreen();
        // Rate us opens a dialog and starts no activity.
        assertNull(choose(main, R.id.rate_us));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());

        ((RatingBar) rating.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        EditText feedback = rating.findViewById(R.id.dialog_rating_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.setText("Add more templates");
        rating.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Submitting starts a mail intent. Its body begins with the feedback, then a blank line
        // and the device details, and the dialog closes.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:Dis", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Add more templates\n\nDevice Manufacturer : "));
        assertFalse(rating.isShowing());

        // A second rate-us tap only shows a toast: the latest dialog is still the same object, so
        // no new one opened.
        choose(main, R.id.rate_us);
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == rating);
    }

    @Test
    public void adsSettingsShownWhileNotAdFreeStoreTheConsentChoice() {
        Activity main = LaunchTest.mainScreen();
        assertTrue(menu(main).findItem(R.id.nav_ads_setting).isVisible());

        // The neutral button picks non-personalized ads and sets npaflag. The positive button,
        // chosen next, picks personalized ads and clears it.
        choose(main, R.id.nav_ads_setting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertTrue(Ad_Global.npaflag);

        choose(main, R.id.nav_ads_setting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertFalse(Ad_Global.npaflag);
    }

    @Test
    public void adsSettingsHiddenWhenAdFree() {
        // The ad-free flag is set before mainScreen builds the screen and its menu.
        AppPref.setIsAdfree(RuntimeEnvironment.getApplication(), true);
        assertFalse(menu(LaunchTest.mainScreen()).findItem(R.id.nav_ads_setting).isVisible());
    }

    @Test
    public void firstBackShowsRatingDialogOnceThenBackLeaves() {
        Activity main = LaunchTest.mainScreen();
        // The first back press shows the rating dialog and records ISRateUS instead of leaving.
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        assertTrue(AppPref.ISRateUS(main));
        assertFalse(main.isFinishing());

        // Once that dialog is dismissed, the second back press finishes the screen, and no new
        // dialog opens.
        rating.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == rating);
    }
}
