/*
 * Stand-in for com.google.ads.consent.ConsentInformation of Google's consent SDK, which cannot be
 * had here. There is no consent server on this host: an update request always fails
 * (onFailedToUpdateConsentInfo, posted to the main looper as the SDK answers later), and since
 * the request location is never learned it counts as unknown, so isRequestLocationInEeaOrUnknown
 * is true. The consent status the app sets is kept in the app's own SharedPreferences (file
 * "consent_information"), so it lasts across launches as the real one does; until set it is
 * UNKNOWN.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFS_NAME = "consent_information";
    private static final String KEY_CONSENT_STATUS = "consent_status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * Every instance reads and writes the same preferences, so a fresh one per call behaves as
     * one shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Fails: no consent server answers here. The stored status is left as it is.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("Could not reach the consent server.");
            }
        });
    }

    /**
     * The location of the request is never learned without the server, so it counts as unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        String name = prefs().getString(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN.name());
        return ConsentStatus.valueOf(name);
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString(KEY_CONSENT_STATUS, consentStatus.name()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
