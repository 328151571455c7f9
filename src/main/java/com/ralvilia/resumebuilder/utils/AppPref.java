package com.ralvilia.resumebuilder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvilia.resumebuilder.firebase.adModel;

/**
 * The app's own settings, kept in one SharedPreferences file: the ad-free flag, whether the terms
 * were accepted, whether the rating dialog was offered, and the ad settings of the last push
 * message. setAdModel has no context argument, so it uses the application context that MyApp
 * hands over through init when the process starts.
 */
public class AppPref {
    private static final String PREF_NAME = "resume_builder_pref";
    private static final String IS_ADFREE = "is_adfree";
    private static final String IS_TERMS_ACCEPT = "is_terms_accept";
    private static final String IS_RATE_US = "is_rate_us";

    private static final String APP_OPEN = "app_open";
    private static final String INTERSTITIAL = "interstitial";
    private static final String BANNER = "banner";
    private static final String NATIVE_AD = "native_ad";
    private static final String REWARDED = "rewarded";
    private static final String PUBLISHER_ID = "publisher_id";
    private static final String APP_ID = "app_id";
    private static final String AD_TYPE = "ad_type";

    private static Context appContext;

    /**
     * Called from MyApp.onCreate; only the application context is kept, never an activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsAdfree(Context context) {
        return getPref(context).getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean isAdfree) {
        getPref(context).edit().putBoolean(IS_ADFREE, isAdfree).apply();
    }

    public static boolean IsTermsAccept(Context context) {
        return getPref(context).getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setTermsAccept(Context context, boolean isAccept) {
        getPref(context).edit().putBoolean(IS_TERMS_ACCEPT, isAccept).apply();
    }

    public static boolean ISRateUS(Context context) {
        return getPref(context).getBoolean(IS_RATE_US, false);
    }

    public static void setRateUS(Context context, boolean isRateUS) {
        getPref(context).edit().putBoolean(IS_RATE_US, isRateUS).apply();
    }

    public static void setAdModel(adModel adModel) {
        getPref(appContext).edit()
                .putString(APP_OPEN, adModel.getAppOpen())
                .putString(INTERSTITIAL, adModel.getInterstitial())
                .putString(BANNER, adModel.getBanner())
                .putString(NATIVE_AD, adModel.getNativeAd())
                .putString(REWARDED, adModel.getRewarded())
                .putString(PUBLISHER_ID, adModel.getPublisherId())
                .putString(APP_ID, adModel.getAppId())
                .putString(AD_TYPE, adModel.getAdType())
                .apply();
    }
}
