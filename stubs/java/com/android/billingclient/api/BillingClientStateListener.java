/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener of the Play Billing
 * Library (old int-response API), which cannot be had here. BillingClient.startConnection calls
 * onBillingSetupFinished; the stand-in never loses its connection, so
 * onBillingServiceDisconnected is not called.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode);

    void onBillingServiceDisconnected();
}
