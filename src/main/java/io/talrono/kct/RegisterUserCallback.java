/*
 * Handles the server's reply to the registration request sent by LoginActivity. A successful reply
 * whose "type" is not "error" subscribes the device to a global messaging topic, stores the
 * logged-in flag and roll number, starts the app session and opens the home screen. Every other
 * outcome shows a toast. On all paths the progress view is hidden and the Google account is signed
 * out.
 */
package io.talrono.kct;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterUserCallback implements Callback<JsonObject> {
    final LoginActivity activity;

    RegisterUserCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // isSuccessful accepts any 2xx status, whereas the attendance and event callbacks accept
        // only 200.
        if (response.isSuccessful()) {
            activity.showProgress(false);
            JsonObject user = response.body();
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("gcm", Context.MODE_PRIVATE);
            // The Google session ends here, before the body is read, whether the server accepts or
            // rejects the account.
            activity.signOut();

            String type = user.get("type").getAsString();
            // On an "error" type the user stays on the login screen and can sign in again.
            if (type.equals("error"))
                Toast.makeText(activity, "PLease use @college.example email ID.", Toast.LENGTH_SHORT).show();
            else {
                FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + "global");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("logged_in", true);
                // KCTApplication.getRollNo later reads this same key.
                editor.putString("rollno",user.get("rollno").getAsString());
                editor.commit();
                String name = user.get("name").getAsString();
                String rollno = user.get("rollno").getAsString();
                String email = user.get("email").getAsString();
                // startSession must run before saveRollNo so the session holds the new user first.
                // Read from the activity, as onDestroy clears its app field before a late reply.
                KCTApplication app = (KCTApplication) activity.getApplication();
                app.startSession(name, rollno, email);
                app.saveRollNo(rollno);
                activity.goToHome();
            }
        } else {
            activity.showProgress(false);
            Toast.makeText(activity, "Something wrong with the server!!", Toast.LENGTH_SHORT).show();
            activity.signOut();
        }
    }


    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.showProgress(false);
        Toast.makeText(activity, "Network Error has occurred", Toast.LENGTH_SHORT).show();
        activity.signOut();
    }
}
