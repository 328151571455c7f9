/*
 * Splash screen that decides whether to show a full-screen interstitial ad, and with what
 * personalization, before moving on. When the stored ad-free flag is set it only waits 3 seconds.
 * Otherwise it starts a 15-second timeout and asks the consent SDK for the user's status, which
 * sets Ad_Global.npaflag or, when unknown, shows a choice dialog. afternpa then loads an
 * interstitial whose listener shows it once loaded and moves on when it is closed. Ad_Show is the
 * shared gate: the timeout and retry runnables navigate only while it is true.
 */
package com.ralvilia.resumebuilder.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.utils.Ad_Global;
import com.ralvilia.resumebuilder.utils.AppPref;
import com.ralvilia.resumebuilder.utils.TwoButtonDialogListener;

import java.lang.ref.WeakReference;

public class Splash_Activity extends AppCompatActivity {

    Splash_Activity splash_activity;
    private WeakReference<Splash_Activity> splash_activityWeakReference;
    private InterstitialAd interstitialAd;
    /**
     * Cleared when the ad is shown, when the consent dialog appears and when navigating; afternpa
     * sets it back to true.
     */
    boolean Ad_Show = true;
    Context context;
    // Runs the delayed moves on; onDestroy drops what is still pending.
    private final Handler handler = new Handler();

    public Splash_Activity() {
        // Resets the shared Ad_Global.isAdShown each time this activity is instantiated.
        Ad_Global.isAdShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_splash);
        context = Splash_Activity.this;
        // Initialized before any ad request is built in afternpa.
        MobileAds.initialize(context,getString(R.string.strAdmobAppId));
        splash_activity = this;
        // The consent callback runs later; this reference lets it skip the dialog if the activity
        // is gone or finishing.
        splash_activityWeakReference = new WeakReference<>(splash_activity);

        if (AppPref.getIsAdfree(context)) {
            // Ad-free: no consent request or ad load happens, and because Ad_Show starts true, the
            // timeout moves on after 3000 ms.
            handler.postDelayed(new SplashTimeoutRunnable(), 3000);
        } else {
            // 15000 ms is the upper bound for the consent lookup and ad load; a shown ad clears
            // Ad_Show, so this timeout then does nothing.
            handler.postDelayed(new SplashTimeoutRunnable(), 15000);
            fornpa();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and retry runnables so that neither starts a new screen after
        // the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void GoToMainScreen() {
        Ad_Show = false;
        // Terms accepted leads to the main screen, otherwise to the disclosure screen; finish
        // keeps the splash out of the back stack.
        if (AppPref.IsTermsAccept(this)) {
            startActivity(new Intent(this, ResumeBuilderMainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            startActivity(new Intent(this, CVDisclosure.class));
        }
        finish();
    }

    public void fornpa() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(Ad_Global.publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                Log.d("consentStatus", consentStatus.toString());

                Log.d("conse", ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() + "");

                // Outside the EEA the request is always personalized; inside it, or when the
                // location is unknown, the stored status decides.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                        Ad_Global.npaflag = false;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                        Ad_Global.npaflag = true;
                        afternpa();
                    }
                    // Clearing Ad_Show stops the 15-second timeout from navigating, so the splash
                    // waits for the dialog choice.
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                        Ad_Show = false;
                        try {
                            if (splash_activityWeakReference.get() != null && !splash_activityWeakReference.get().isFinishing()) {
                                showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Ad_Global.npaflag = false;
                    afternpa();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                //User's consent status failed to update.
                Ad_Global.setnpa(Splash_Activity.this);
                // setnpa runs first, then the request is built from whatever npaflag holds at that
                // point.
                afternpa();

            }
        });
    }

    public void afternpa() {
        try {
            AdRequest adRequest;
            if (Ad_Global.npaflag) {
                Log.d("NPA", "" + Ad_Global.npaflag);
                Bundle extras = new Bundle();
                // The "npa" extra set to "1" asks the ad network for non-personalized ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().
                        addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                Log.d("NPA", "" + Ad_Global.npaflag);
                adRequest = new AdRequest.Builder().build();
            }
            interstitialAd = new InterstitialAd(Splash_Activity.this);
            interstitialAd.setAdUnitId(Ad_Global.AD_Full);
            interstitialAd.loadAd(adRequest);
            // Re-enabled so onAdLoaded may show the ad, and so the timeout can still move on if
            // loading stalls.
            Ad_Show = true;
            interstitialAd.setAdListener(new InterstitialListener());

        } catch (Exception e) {
            // Any failure while building or loading the ad goes straight to the next screen.
            GoToMainScreen();
        }
    }

    class InterstitialListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // If the timeout has already navigated, Ad_Show is false and a late-loaded ad is not
            // shown.
            if (interstitialAd.isLoaded() && Ad_Show) {
                Ad_Show = false;
                try {
                    interstitialAd.show();
                } catch (Exception e) {
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // The posted runnable does not reload; after 3000 ms it moves on if Ad_Show is still
            // true.
            handler.postDelayed(new AdRetryRunnable(), 3000L);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdClosed() {
            // Once shown, the ad has cleared Ad_Show, so closing it is the only path onward.
            GoToMainScreen();
        }

        class AdRetryRunnable implements Runnable {
            @Override
            public void run() {
                if (Ad_Show)
                    GoToMainScreen();
            }
        }
    }

    class SplashTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // Example: the ad is shown at 5 s, clearing Ad_Show, so this check fails when the
            // timeout fires at 15 s.
            if (Ad_Show) {
                GoToMainScreen();
            }
        }
    }

    private void showDialog() {
        Ad_Global.showPersonalizeDialog(true, Splash_Activity.this, getString(R.string.app_name),
                getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3),
                new TwoButtonDialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling ends the splash without opening any next screen.
                        finish();
                    }

                    @Override
                    public void onOk(boolean b) {
                        // The choice is saved to ConsentInformation, then setnpa and afternpa run
                        // as in the failure path.
                        if (b) {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);

                        } else {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        }


                        Ad_Global.setnpa(Splash_Activity.this);
                        afternpa();
                    }
                });
    }
}
