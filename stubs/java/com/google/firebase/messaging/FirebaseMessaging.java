/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging, which
 * cannot be had here. No messaging server runs here: subscribing to a topic records the topic in
 * this process-wide instance and completes the returned Task successfully. getSubscribedTopics
 * shows the topics subscribed so far.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
