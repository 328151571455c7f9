/*
 * Shows a purchase screen for one in-app product, whose id is held in skuID, and records an
 * ad-free flag once it is bought. onCreate binds the views and builds the billing client with this
 * activity as its purchase listener. If the stored flag is already set, the buy controls are
 * hidden; otherwise a connection is started. A successful connection triggers a product-details
 * query that keeps the matching entry in skuDetail and shows its price. The buy card launches the
 * billing flow only when both the connection flag and skuDetail are set, and onPurchasesUpdated
 * stores the flag and offers a restart dialog.
 */
package com.ralvilia.resumebuilder.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.utils.AppPref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResumeProVersion extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    Toolbar toolbar1;
    TextView textDesc, textPrice;
    CardView cardPrice, cardBuyPlan;
    Activity mactivity;
    /**
     * Stays null until the details query returns an entry whose id equals skuID; buyPlan refuses
     * to launch the flow while it is null.
     */
    SkuDetails skuDetail;
    static final String TAG = "IN_APP";
    private BillingClient mBillingClient;
    /**
     * isServiceConnected is written only by the connection callbacks; mIsPremium is only ever set
     * to true, right before it is saved to AppPref.
     */
    boolean isServiceConnected, mIsPremium = false;
    /**
     * The only product id queried; response entries with any other id are ignored.
     */
    String skuID = "resume_adsfree";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_pro_version);
        setViews();
        setOnClicks();
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    protected void setViews() {
        // Assigned before the billing client is built, because the builder here and
        // launchBillingFlow later both take it as their activity.
        mactivity = this;
        toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textDesc = (TextView) findViewById(R.id.textDesc);
        textPrice = (TextView) findViewById(R.id.textPrice);
        cardPrice = (CardView) findViewById(R.id.cardPrice);
        cardBuyPlan = (CardView) findViewById(R.id.cardBuyPlan);

        try {
            if (mactivity != null) {
                // Built in both branches, but the already-purchased branch never starts a
                // connection and hides the buy card that would use it.
                mBillingClient = BillingClient.newBuilder(mactivity).setListener(this).build();
                // A stored flag skips the network query entirely, so an owned item shows its
                // message without any billing round trip.
                if (AppPref.getIsAdfree(ResumeProVersion.this)) {
                    changeAlreadyOwnItem();
                } else {
                    setUpBilling();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setOnClicks() {
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cardBuyPlan.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void changeAlreadyOwnItem() {
        try {
            // Hiding both cards removes the price and the buy button, so the flow cannot be
            // launched again from this screen.
            textDesc.setText("The item is purchased.");
            cardPrice.setVisibility(View.GONE);
            cardBuyPlan.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpBilling() {
        // Asynchronous; buyPlan calls this again as its retry, starting a new connection attempt
        // each time. A non-OK setup code leaves isServiceConnected unchanged and runs no query.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // Set before the query so that a tap after the details arrive passes the first
                    // gate in buyPlan.
                    isServiceConnected = true;
                    Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                    OkBillingProcess();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                // After a disconnect, the next tap takes buyPlan's reconnect branch instead of
                // launching the flow.
                isServiceConnected = false;
            }
        });
    }

    public void OkBillingProcess() {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuID);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP selects one-time products rather than subscriptions.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode,
                                                     List<SkuDetails> skuDetails) {
                        // On a non-OK code or a null list, skuDetail stays null and the price text
                        // keeps its layout value.
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetails != null) {

                            for (Iterator<SkuDetails> iterator = skuDetails.iterator(); iterator.hasNext(); ) {
                                SkuDetails skuDtl = iterator.next();
                                String sku = skuDtl.getSku();
                                String price = skuDtl.getPrice();

                                // Example: a response holding "resume_adsfree" and one other id
                                // stores only the first entry and shows its formatted price
                                // string; the other entry is skipped.
                                if (skuID.equals(sku) && textPrice != null) {
                                    try {
                                        skuDetail = skuDtl;
                                        textPrice.setText(price);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardBuyPlan) {
            buyPlan();
        }
    }

    private void buyPlan() {
        // Two gates: a live connection and a fetched product. Failing either reconnects and shows
        // a toast, so the user can tap again once the query completes.
        if (isServiceConnected) {
            try {
                if (skuDetail != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetail)
                            .build();
                    // The returned code is only logged; the actual purchase result arrives later
                    // in onPurchasesUpdated.
                    int responseCode = mBillingClient.launchBillingFlow(mactivity, flowParams);
                    Log.e("responseCode", responseCode + "==========>");
                } else {
                    setUpBilling();
                    Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setUpBilling();
            Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // The list contents are not read; an OK code with a non-null list is enough to save the
        // flag and switch the screen to the owned state.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, mIsPremium);
            Log.e("INAPP", "Purchased Ok");
            changeAlreadyOwnItem();
            restartapp("Purchased Successfully Done.");
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.e("INAPP", "Purchased Canceled");
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, mIsPremium);
            changeAlreadyOwnItem();
            Log.e("INAPP", "Purchased already item");
            restartapp("The item already purchased.");
        }
    }

    public void restartapp(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ResumeProVersion.this);
            // The dialog is not cancelable, so OK is its only way out.
            builder.setMessage(msg + " Restart Application for Pro Version!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Gets the launcher intent of this package; the clear-task and
                            // new-task flags start it as a fresh task, and System.exit then ends
                            // the current process.
                            Intent i = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                            System.exit(0);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
