/*
 * Signs the user in with a Google account and registers them with the app's server. The sign-in
 * button launches the Google sign-in screen, whose result returns through onActivityResult. On
 * success, the account email is sent to the server together with the stored messaging token.
 * RegisterUserCallback then either opens HomeActivity or reports an error, and on every path signs
 * out of Google, so the Google account only supplies the email. A progress view is shown while the
 * server request is pending.
 */
package io.talrono.kct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;

import io.talrono.kct.network.ServiceGenerator;
import io.talrono.kct.network.ServiceGenerator.KCTClient;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    KCTApplication app;
    final String TAG = "LoginActivity";
    GoogleApiClient googleApiClient;
    View progressView;

    /**
     * A failed or cancelled sign-in is ignored, leaving the button available to try again.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("gcm", Context.MODE_PRIVATE);
            // If MyFirebaseInstanceIDService has not yet saved a token, a fixed placeholder is
            // sent instead.
            String gcmId = sharedPreferences.getString("gcm_id", "123");
            KCTClient client = ServiceGenerator.createService(KCTClient.class);
            JsonObject obj = new JsonObject();
            obj.addProperty("gcm_id", gcmId);
            obj.addProperty("email", acct.getEmail());
            showProgress(true);
            // The response is handled in RegisterUserCallback, which also hides the progress view.
            client.registerUser(obj).enqueue(new RegisterUserCallback(this));
        }
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * RegisterUserCallback calls this after every server reply; the sign-out result goes to
     * SignOutCallback, which ignores it.
     */
    final void signOut() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignOutCallback(this));
    }

    /**
     * With enableAutoManage, connection failures arrive here and are not acted on.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * cond is a boxed Boolean, so passing null would throw on unboxing.
     */
    public void showProgress(Boolean cond) {
        if(cond)
            progressView.setVisibility(View.VISIBLE);
        else
            progressView.setVisibility(View.GONE);

    }
    public void goToHome() {
        Intent starterIntent = new Intent(this, HomeActivity.class);
        startActivity(starterIntent);
        // finish removes the login screen, so pressing back from home does not return here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code go only to the superclass.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        app = (KCTApplication) getApplication();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        progressView = findViewById(R.id.progress);
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        Button signInButton = (Button) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app = null;
    }
}
