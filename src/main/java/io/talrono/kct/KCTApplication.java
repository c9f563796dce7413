/*
 * Holds process-wide setup and the signed-in user's state. onCreate sets the default Realm
 * configuration, initialises Fresco and the analytics tracker, and loads the session from the
 * "gcm" preferences file, which the login flow and the token service also write. startSession
 * saves a new user and reloads the session. The remaining methods report sign-in, sign-out and
 * screen choices to analytics.
 */
package io.talrono.kct;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Map;

public class KCTApplication extends Application {
    AnalyticsTracker analytics;
    UserDetails session;

    private RealmConfiguration buildRealmConfiguration() {
        // When the stored schema no longer matches the models, the whole database is deleted
        // instead of migrated, so cached attendance and events are lost and must be fetched again.
        return new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    public String getRollNo() {
        SharedPreferences gcmPreferences = getSharedPreferences("gcm",
                Context.MODE_PRIVATE);
        // A fixed default is returned when no roll number is stored, so callers always get a
        // non-null string.
        return gcmPreferences.getString("rollno","00abc000");
    }

    public void saveRollNo(String rollno) {
        // The roll number must have at least five characters or substring throws. For "AB123XY",
        // yoj is "AB" and department is "123".
        String department = rollno.substring(2,5);
        String yoj = rollno.substring(0,2);
        analytics.setUserProperty("rollno", rollno);
        analytics.setUserProperty("yoj", yoj);
        analytics.setUserProperty("department", department);
        analytics.logEvent("login", null);
    }

    public void startSession(String name, String rollno, String email) {
        (new UserDetails(this, name, rollno, email)).saveToPreferences();
        // The session field is rebuilt from the "gcm" preferences right after the save.
        reloadSession();
    }

    public void logAttendanceSelected() {
        Map<String,String> payload = new HashMap<>();
        payload.put("item_name", "attendance");
        payload.put("item_id", "attendance");
        analytics.logEvent("select_content", payload);
    }

    public void logEventsSelected() {
        Map<String,String> payload = new HashMap<>();
        payload.put("item_name", "events");
        payload.put("item_id", "events");
        analytics.logEvent("select_content", payload);
    }

    public void logMarksSelected() {
        Map<String,String> payload = new HashMap<>();
        payload.put("item_name", "marks");
        payload.put("item_id", "marks");
        analytics.logEvent("select_content", payload);
    }

    /**
     * Only the analytics user properties are cleared; stored preferences and the session field are
     * left as they are.
     */
    public void logout() {
        analytics.logEvent("logout", null);
        analytics.setUserProperty("rollno", null);
        analytics.setUserProperty("yoj", null);
        analytics.setUserProperty("department", null);
    }

    /**
     * Missing keys become empty strings, so the session fields are never null after this runs.
     */
    public void reloadSession() {
        SharedPreferences gcmPreferences = getSharedPreferences("gcm",
                Context.MODE_PRIVATE);
        session = new UserDetails(this);
        session.email = gcmPreferences.getString("email", "");
        session.rollNo = gcmPreferences.getString("rollno", "");
        session.name = gcmPreferences.getString("name", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The default configuration must be set before any Realm.getDefaultInstance() call in activities or
        // fragments.
        Realm.setDefaultConfiguration(buildRealmConfiguration());
        Fresco.initialize(this);
        analytics = new AnalyticsTracker(this);
        reloadSession();
    }
}
