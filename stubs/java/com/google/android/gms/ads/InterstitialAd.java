/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK, which
 * cannot be had here. There is no ad server on this host, so no ad ever loads: loadAd reports
 * onAdFailedToLoad (no fill) to the listener, posted to the main looper because the SDK calls back
 * later, not from inside loadAd. The listener set at that time is the one told, as the app sets
 * it after calling loadAd. isLoaded stays false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /**
     * The error code for a request the server answered with no ad.
     */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad server is asked, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Starts a load that fails: no ad server answers on this host.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Always false: no ad ever loads here.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown and no listener is called.
     */
    public void show() {
    }
}
