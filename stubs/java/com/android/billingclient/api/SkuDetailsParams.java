/*
 * Stand-in for com.android.billingclient.api.SkuDetailsParams of the Play Billing Library (old
 * int-response API), which cannot be had here. It holds the product ids of a details query;
 * BillingClient answers with the listed products among those ids.
 */
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private final List<String> skusList;

    private SkuDetailsParams(List<String> skusList) {
        this.skusList = skusList;
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private List<String> skusList;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /**
         * Every product here is an in-app one, so the type is not kept.
         */
        public Builder setType(@BillingClient.SkuType String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList);
        }
    }
}
