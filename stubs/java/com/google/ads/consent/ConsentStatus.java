/*
 * Stand-in for com.google.ads.consent.ConsentStatus of Google's consent SDK, which cannot be had
 * here: the user's choice about ad personalization, as kept by ConsentInformation.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
