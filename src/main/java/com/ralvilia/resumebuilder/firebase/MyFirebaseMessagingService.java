/*
 * Receives Firebase Cloud Messaging data messages and, for ad-configuration messages, copies their
 * fields into an adModel saved through AppPref. On a refreshed registration token it logs the
 * token and subscribes the device to a fixed messaging topic, logging whether the subscription
 * succeeded.
 */
package com.ralvilia.resumebuilder.firebase;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvilia.resumebuilder.utils.AppPref;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Log.d(TAG, "onMessageReceived");
        // An empty data map leaves nothing to parse, so the message is skipped.
        if (remoteMessage.getData().size() > 0) {
            // A missing "type" key makes get return null, so equals throws; the catch below
            // absorbs it and nothing is saved.
            try {
                // Messages of type "99" carry the ad configuration
                if (remoteMessage.getData().get("type").equals("99")) {
                    // Any key absent from the payload leaves its field null, since Map.get returns
                    // null.
                    adModel adModel = new adModel();
                    adModel.setAppOpen(remoteMessage.getData().get("app_open"));
                    adModel.setInterstitial(remoteMessage.getData().get("interstitial"));
                    adModel.setBanner(remoteMessage.getData().get("banner"));
                    adModel.setNativeAd(remoteMessage.getData().get("native_ad"));
                    adModel.setRewarded(remoteMessage.getData().get("rewarded"));
                    adModel.setPublisherId(remoteMessage.getData().get("publisher_id"));
                    adModel.setAppId(remoteMessage.getData().get("app_id"));
                    adModel.setAdType(remoteMessage.getData().get("ad_type"));
                    // The model is saved only after all eight fields are set, so this method never
                    // stores a half-built one.
                    AppPref.setAdModel(adModel);
                    Log.e(TAG, "type:" + remoteMessage.getData().get("type") + " => " + remoteMessage.getData().get("ad_type"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * The subscription runs asynchronously; the listener only logs the outcome and nothing retries
     * on failure.
     */
    public void sendRegistrationToServer(String token) {
        FirebaseMessaging.getInstance().subscribeToTopic("SimpleResume")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, "subscribeToTopic onComplete" + task.isSuccessful());
                    }
                });
    }
}
