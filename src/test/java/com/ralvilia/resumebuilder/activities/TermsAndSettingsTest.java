/*
 * Two Robolectric tests: the terms screen's two links, and the settings screen. On the terms
 * screen from LaunchTest.launch, each link starts an ACTION_VIEW intent with its CVDisclosure URI
 * while the screen stays open. The settings screen is opened directly, and its toolbar's up button
 * finishes it.
 */
package com.ralvilia.resumebuilder.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralvilia.resumebuilder.LaunchTest;
import com.ralvilia.resumebuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2's links on the terms screen and job 18, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndSettingsTest {

    @Test
    public void termsScreenLinksViewPrivacyPolicyAndTerms() {
        Activity terms = LaunchTest.launch();
        terms.findViewById(R.id.tv_privacy_policy).performClick();
        Intent privacy = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(CVDisclosure.strPrivacyUri, privacy.getDataString());
        terms.findViewById(R.id.tv_terms_of_service).performClick();
        assertEquals(CVDisclosure.strTermsUri, shadowOf(terms).getNextStartedActivity().getDataString());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void settingsScreenOpensWithItsToolbarAndUpClosesIt() {
        AppCompatActivity settings = (AppCompatActivity) LaunchTest.open(
                new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class));
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // Both must hold: the toolbar serves as the support action bar, and it has a navigation
        // icon.
        assertTrue(settings.getSupportActionBar() != null && toolbar.getNavigationIcon() != null);
        assertFalse(settings.isFinishing());
        // The toolbar's navigation button is an ImageButton child, so clicking each ImageButton
        // child reaches it without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }
}
