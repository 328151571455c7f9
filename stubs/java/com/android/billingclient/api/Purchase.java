/*
 * Stand-in for com.android.billingclient.api.Purchase of the Play Billing Library (old
 * int-response API), which cannot be had here: an owned product, read from the store's purchase
 * JSON ("productId") and its signature. No store runs here, so only test code makes one and puts
 * it in BillingClient.OWNED_PURCHASES.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    String getSku() {
        return json.optString("productId");
    }
}
