// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the topics subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Only recorded locally, whereas Firebase would register the subscription with its
        // servers.
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to " + topic);
    }
}
