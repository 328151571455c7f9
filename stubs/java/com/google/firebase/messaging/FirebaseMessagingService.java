/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud
 * Messaging, which cannot be had here. It is a plain Service: the messaging host (on this host,
 * test code) calls onMessageReceived with a RemoteMessage and onNewToken with a fresh token, as
 * Firebase calls them when a message or token arrives. The defaults do nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Nothing binds to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
