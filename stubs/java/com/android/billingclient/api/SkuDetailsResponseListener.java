/*
 * Stand-in for com.android.billingclient.api.SkuDetailsResponseListener of the Play Billing
 * Library (old int-response API), which cannot be had here. BillingClient.querySkuDetailsAsync
 * answers here with the listed products asked for; no store lists any on this host, so the list
 * is empty unless a test lists a product.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList);
}
