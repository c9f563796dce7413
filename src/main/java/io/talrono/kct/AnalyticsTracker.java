package io.talrono.kct;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Hands the app's user properties and events on to Firebase Analytics.
 */
public class AnalyticsTracker {
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * FirebaseAnalytics.getInstance returns the app-wide analytics object, so every tracker writes
     * to the same one.
     */
    public AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    /**
     * A null payload logs the event with no parameters.
     */
    public void logEvent(String name, Map<String, String> payload) {
        Bundle params = null;
        if (payload != null) {
            params = new Bundle();
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                // Every value is stored as a string.
                params.putString(entry.getKey(), entry.getValue());
            }
        }
        // The Bundle is null only when the payload was null.
        firebaseAnalytics.logEvent(name, params);
    }
}
