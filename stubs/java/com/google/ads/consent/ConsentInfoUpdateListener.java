/*
 * Stand-in for com.google.ads.consent.ConsentInfoUpdateListener of Google's consent SDK, which
 * cannot be had here. With no consent server on this host, ConsentInformation only ever calls
 * onFailedToUpdateConsentInfo.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
