/*
 * Receives the result of the Google sign-out started by LoginActivity.signOut and ignores it, so a
 * failed sign-out is not reported.
 */
package io.talrono.kct;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutCallback implements ResultCallback<Status> {
    final LoginActivity activity;

    SignOutCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
    }
}
