/*
 * Drives the app from its real entry point under Robolectric on a fixed 360x640 dp xhdpi screen,
 * and holds helpers that the other screen tests reuse. open builds any activity from an explicit
 * intent, unpackTemplates puts the template pages in place, and mainScreen combines both with
 * accepted terms. The main looper is paused, so the splash's delayed steps run only inside idle or
 * idleFor, and the tests advance its clock by hand. Stored preferences and the static
 * Ad_Global.npaflag steer the splash, so the test that lets the splash set npaflag clears it
 * again.
 */
package com.ralvilia.resumebuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralvilia.resumebuilder.activities.CVDisclosure;
import com.ralvilia.resumebuilder.activities.ResumeBuilderMainActivity;
import com.ralvilia.resumebuilder.utils.Ad_Global;
import com.ralvilia.resumebuilder.utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does: the manifest's launcher activity under the manifest's
 * Application, the splash left to run out, then the screen it opens. Also the README's start
 * command (-Dtest=LaunchTest), which prints each screen's texts and writes target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /** Starts the launcher activity, lets the splash run out and returns the screen it opened. */
    public static Activity launch() {
        // The splash comes from the package manager's launch intent, so the activity run is
        // whichever one the manifest marks as launcher.
        Activity splash = startSplash();
        // Sixteen seconds of looper time run every delayed splash step. The tests below show the
        // splash ending about three seconds in, so the rest is margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // If the splash started nothing, the intent is null and activityClass fails on
        // getComponent.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** The 8 templates as DownloadAysn leaves them in filesDir/ExtractZip, so no screen starts the download. */
    public static void unpackTemplates() {
        for (int i = 1; i <= 8; i++) {
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ExtractZip/resume" + i);
            dir.mkdirs();
            try {
                // The source path is relative, so it resolves against the JVM's working directory.
                // REPLACE_EXISTING lets a second call overwrite the file instead of failing.
                Files.copy(new File("src/main/templates/resume" + i + "/index.html").toPath(),
                        new File(dir, "index.html").toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // Rethrowing unchecked lets mainScreen call this without a throws clause, while a
                // missing template still fails the test.
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The main screen as a returning user reaches it: terms accepted, templates in place. */
    public static Activity mainScreen() {
        // Accepted terms send the splash to the main screen rather than to CVDisclosure.
        AppPref.setTermsAccept(RuntimeEnvironment.getApplication(), true);
        unpackTemplates();
        Activity main = launch();
        assertEquals(ResumeBuilderMainActivity.class, main.getClass());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static Activity open(Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible; passing the
        // intent keeps its extras available to the screen.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only explicit intents work here, because an intent without a component makes
            // getComponent return null.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunShowsTermsThenAcceptingOpensMainScreen() throws Exception {
        Activity terms = launch();
        assertEquals(CVDisclosure.class, terms.getClass());
        show(terms, 1);

        // Clicks the first view, in depth-first order, whose text equals Accept ignoring case.
        clickText(terms.getWindow().getDecorView(), "Accept");
        Activity main = open(shadowOf(terms).getNextStartedActivity());
        assertEquals(ResumeBuilderMainActivity.class, main.getClass());
        show(main, 2);

        // A second launch going straight to the main screen shows that the acceptance was stored.
        assertEquals(ResumeBuilderMainActivity.class, launch().getClass());
    }

    /** No consent server: the stored choice sets npaflag, and the failed ad ends the splash 3 s later. */
    @Test
    public void failedConsentUpdateUsesStoredChoiceAndFailedAdEndsSplashAfterThreeSeconds() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // Cleared first, so the later assertTrue can only pass if the splash set the flag from the
        // stored choice.
        Ad_Global.npaflag = false;
        Activity splash = startSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(Ad_Global.npaflag);
        // 100 ms more reaches exactly 3000 ms, when the splash opens the terms screen, since the
        // terms were never accepted here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(CVDisclosure.class, activityClass(shadowOf(splash).getNextStartedActivity()));
        // npaflag is static and outlives this test, so it is put back.
        Ad_Global.npaflag = false;
    }

    @Test
    public void adFreeSplashAsksNoConsentAndOpensMainScreenAfterThreeSeconds() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AppPref.setIsAdfree(RuntimeEnvironment.getApplication(), true);
        AppPref.setTermsAccept(RuntimeEnvironment.getApplication(), true);
        Ad_Global.npaflag = false;
        Activity splash = startSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(ResumeBuilderMainActivity.class, activityClass(shadowOf(splash).getNextStartedActivity()));
        // npaflag still being false shows that the ad-free path never applied the stored
        // non-personalized choice.
        assertFalse(Ad_Global.npaflag);
    }

    static Activity startSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
    }

    static boolean clickText(View view, String text) {
        // performClick returns false when the view has no click listener, so a matching text
        // without one does not end the search.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Prints the visible texts of the screen and writes its picture to target/screen-N.png. */
    static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // The qualifier is 360x640 dp at xhdpi, 2 pixels per dp, so a full-window decor view gives
        // a 720x1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
