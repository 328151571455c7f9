/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging, which
 * cannot be had here: one message as the messaging host delivers it, carrying its data payload
 * as a map of strings. The host (on this host, test code) builds it with the public constructor.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
