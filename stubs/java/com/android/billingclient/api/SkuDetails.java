/*
 * Stand-in for com.android.billingclient.api.SkuDetails of the Play Billing Library (old
 * int-response API), which cannot be had here: a product as the store lists it, read from the
 * store's JSON ("productId", "price"). No store lists products here, so only test code makes
 * one and puts it in BillingClient.STORE_PRODUCTS.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
