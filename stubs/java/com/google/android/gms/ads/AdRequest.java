/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which cannot be
 * had here. It only holds what the app puts in it (network extras per adapter class); there is no
 * ad server to send it to, so InterstitialAd.loadAd always fails.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /**
         * Keeps the extras (for example npa=1 for non-personalized ads) for the given adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
