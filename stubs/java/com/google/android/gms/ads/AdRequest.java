/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which cannot be
 * had here. There is no ad server to send a request to (InterstitialAd.loadAd always fails), so
 * the network extras the app adds (npa=1) are taken and not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
