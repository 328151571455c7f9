package com.ralvilia.resumebuilder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Ad state shared by the whole app: the ad unit and publisher ids, whether an interstitial was
 * already shown, and whether ads must be requested as non-personalized (npaflag).
 */
public class Ad_Global {
    /**
     * Interstitial ad unit (the ad network's published test unit).
     */
    public static final String AD_Full = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Publisher ids sent with the consent information request.
     */
    public static final String[] publisherIds = {"pub-3940256099942544"};

    public static boolean isAdShown = false;
    public static boolean npaflag = false;

    /**
     * Reads the stored consent status: only NON_PERSONALIZED asks for non-personalized ads.
     */
    public static void setnpa(Context context) {
        ConsentStatus consentStatus = ConsentInformation.getInstance(context).getConsentStatus();
        npaflag = consentStatus == ConsentStatus.NON_PERSONALIZED;
    }

    /**
     * Asks whether ads may be personalized. The first choice reports onOk(true), the second
     * onOk(false), the third onCancel. When isFirstTime is set (the splash screen) the dialog can
     * only be left through its buttons; otherwise back or a touch outside counts as cancel.
     */
    public static void showPersonalizeDialog(boolean isFirstTime, Activity activity, String title,
                                             String description1, String description2, String description3,
                                             final TwoButtonDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(description1 + "\n\n" + description2 + "\n\n" + description3);
        builder.setPositiveButton("Yes, personalized ads", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onOk(true);
            }
        });
        builder.setNeutralButton("No, non-personalized ads", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onOk(false);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        if (isFirstTime) {
            builder.setCancelable(false);
        } else {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
        }
        builder.create().show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
