/*
 * Stand-in for com.android.billingclient.api.BillingClient of the Play Billing Library (the old
 * API whose results are int response codes), which cannot be had here. There is no store on this
 * host, so it answers as for a user who has paid nothing:
 * - startConnection connects (onBillingSetupFinished(OK)), as the billing service is on the device;
 * - querySkuDetailsAsync answers OK with the listed products asked for: none, as no store lists
 *   any here;
 * - launchBillingFlow cannot sell anything (ITEM_UNAVAILABLE), unless the item is already owned
 *   (ITEM_ALREADY_OWNED); either outcome also goes to the PurchasesUpdatedListener, which is where
 *   the library reports the result of a purchase flow;
 * - no purchase is owned.
 * The one way to list a product or own an item is STORE_PRODUCTS and OWNED_PURCHASES below, which
 * only tests fill. Every answer is posted to the main looper, as the library answers later, not
 * from inside the call.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /**
     * The purchases the user owns. Nothing in the app or in this stand-in adds to it; only test
     * code does, to play a user who owns an item.
     */
    public static final List<Purchase> OWNED_PURCHASES = new ArrayList<>();

    /**
     * The products the store lists. Nothing in the app or in this stand-in adds to it; only test
     * code does, to play a store that sells an item.
     */
    public static final List<SkuDetails> STORE_PRODUCTS = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    /**
     * Answers OK with the listed products among those asked for.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> found = new ArrayList<>();
                for (SkuDetails product : STORE_PRODUCTS) {
                    if (params.getSkusList().contains(product.getSku())) {
                        found.add(product);
                    }
                }
                listener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * Nothing can be bought here: an owned item answers ITEM_ALREADY_OWNED, any other
     * ITEM_UNAVAILABLE. The code is returned and also reported to the PurchasesUpdatedListener.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int responseCode = isOwned(params.getSkuDetails().getSku())
                ? BillingResponse.ITEM_ALREADY_OWNED : BillingResponse.ITEM_UNAVAILABLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode, null);
            }
        });
        return responseCode;
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : OWNED_PURCHASES) {
            if (purchase.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }
}
