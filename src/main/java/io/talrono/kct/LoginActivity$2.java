package io.talrono.kct;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Completion of the Google sign-out; the status is not used.
 */
class LoginActivity$2 implements ResultCallback<Status> {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
    }
}
