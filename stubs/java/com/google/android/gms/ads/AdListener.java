/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK, which cannot be
 * had here. The app overrides these callbacks; every default does nothing. With no ad server on
 * this host, InterstitialAd only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
