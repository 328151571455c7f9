/*
 * Robolectric tests of the pro version screen. The static lists BillingClient.STORE_PRODUCTS and
 * OWNED_PURCHASES decide what products and purchases the screen sees. Tests fill the lists before
 * opening the screen, and clearStore empties them after every test so none leaks into the next.
 * proVersion reaches the screen through the main menu's item and idles the looper so billing
 * callbacks run before any check.
 */
package com.ralvilia.resumebuilder.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvilia.resumebuilder.LaunchTest;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.utils.AppPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the pro version screen against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeProVersionTest {

    @After
    public void clearStore() {
        BillingClient.STORE_PRODUCTS.clear();
        BillingClient.OWNED_PURCHASES.clear();
    }

    static Activity proVersion() {
        Activity pro = LaunchTest.open(MainMenuTest.choose(LaunchTest.mainScreen(), R.id.nav_pro_version));
        shadowOf(Looper.getMainLooper()).idle();
        return pro;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidUserIsOfferedNoPriceAndBuyingSaysServerError() {
        Activity pro = proVersion();
        // With no product listed the price reads "Not available". Buying then only shows a toast
        // and leaves the app not ad free.
        assertEquals("Not available", text(pro, R.id.textPrice));

        pro.findViewById(R.id.cardBuyPlan).performClick();
        assertEquals("Server Error try once again..", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getIsAdfree(pro));
    }

    @Test
    public void buyingAnOwnedItemStoresAdFreeAndShowsItPurchased() throws Exception {
        // The product and the purchase are built from JSON naming the same productId,
        // resume_adsfree; the product adds the shown price.
        BillingClient.STORE_PRODUCTS.add(new SkuDetails("{\"productId\":\"resume_adsfree\",\"price\":\"$1.99\"}"));
        BillingClient.OWNED_PURCHASES.add(new Purchase("{\"productId\":\"resume_adsfree\"}", "signature"));
        Activity pro = proVersion();
        assertEquals("$1.99", text(pro, R.id.textPrice));

        // Buying an item already owned stores ad free, shows it as purchased, hides the buy card
        // and shows the already-purchased alert.
        pro.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPref.getIsAdfree(pro));
        assertEquals("The item is purchased.", text(pro, R.id.textDesc));
        assertEquals(View.GONE, pro.findViewById(R.id.cardBuyPlan).getVisibility());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("The item already purchased."));

        // With no owned purchase left, a freshly opened screen still reads as purchased.
        BillingClient.OWNED_PURCHASES.clear();
        assertEquals("The item is purchased.", text(proVersion(), R.id.textDesc));
    }
}
