/*
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of the Play Billing Library
 * (old int-response API), which cannot be had here. BillingClient reports the outcome of
 * launchBillingFlow here.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases);
}
