/*
 * Holds a user's name, roll number and email and writes them to the private shared-preferences
 * file "gcm".
 */
package io.talrono.kct;

import android.content.Context;
import android.content.SharedPreferences;

class UserDetails {
    public String name;
    public String rollNo;
    public String email;
    final KCTApplication app;

    public UserDetails(KCTApplication app) {
        this.app = app;
    }

    public UserDetails(KCTApplication app, String name, String rollNo, String email) {
        this.app = app;
        this.email = email;
        this.name = name;
        this.rollNo = rollNo;
    }
    public Boolean saveToPreferences() {
        // Writes nothing and returns false unless all three fields are set; commit writes
        // synchronously, and true is returned without checking its result.
        if (name != null && rollNo != null && email != null) {
            SharedPreferences sp = app.getSharedPreferences("gcm", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("name", name);
            editor.putString("rollno",rollNo);
            editor.putString("email", email);
            editor.commit();
            return true;
        }
        return false;
    }
}
