/*
 * Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads SDK, which
 * cannot be had here. The app only names this class as the key of the network extras it adds to
 * an AdRequest (npa=1), so it is an empty class.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
