package com.ralvilia.resumebuilder.firebase;

/**
 * Ad settings carried by a push message of type "99" (see MyFirebaseMessagingService). Every
 * value is kept as the message sent it, so a key missing from the message stays null.
 * AppPref.setAdModel stores each field under the key the message used.
 */
public class adModel {
    private String appOpen;
    private String interstitial;
    private String banner;
    private String nativeAd;
    private String rewarded;
    private String publisherId;
    private String appId;
    private String adType;

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getRewarded() {
        return rewarded;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
