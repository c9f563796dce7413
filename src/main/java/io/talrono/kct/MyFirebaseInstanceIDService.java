/*
 * Receives each new Firebase messaging token, stores it under "gcm_id" in the "gcm" preferences
 * file and sends it to the server. LoginActivity later reads the same key when registering the
 * user, and RegisterDeviceCallback receives the server reply.
 */
package io.talrono.kct;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;

import io.talrono.kct.network.ServiceGenerator;
import io.talrono.kct.network.ServiceGenerator.KCTClient;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private void registerToken(String token) {
        KCTClient client = ServiceGenerator.createService(KCTClient.class);
        // The token is saved before the request, so login can read it even if the upload fails.
        saveToken(getApplicationContext(), token);
        JsonObject obj = new JsonObject();
        obj.addProperty("gcm_id", token);
        client.registerDevice(obj).enqueue(new RegisterDeviceCallback(this));
    }

    @Override
    public void onTokenRefresh() {
        // Firebase calls this when the token is first created and whenever it rotates.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        registerToken(refreshedToken);
    }

    public void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gcm_id", token);
        // commit writes synchronously and blocks until the preferences file is written.
        editor.commit();
    }
}
