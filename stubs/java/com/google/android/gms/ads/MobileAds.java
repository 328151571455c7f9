/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK, which cannot be
 * had here. There is no ad server on this host, so initializing has nothing to set up: the call
 * is accepted and ads still never load (see InterstitialAd).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Accepts the app id. No ad server is reachable, so nothing is contacted.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
