/*
 * Stand-in for com.android.billingclient.api.SkuDetailsResponseListener of the Play Billing
 * Library (old int-response API), which cannot be had here. BillingClient.querySkuDetailsAsync
 * answers here; with no store on this host the list is always empty.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList);
}
