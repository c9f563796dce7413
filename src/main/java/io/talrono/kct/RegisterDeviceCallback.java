/*
 * Receives the server reply to the device-token upload from MyFirebaseInstanceIDService. Both the
 * response and any failure are ignored, so the token stays saved locally either way and nothing is
 * retried.
 */
package io.talrono.kct;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterDeviceCallback implements Callback<JsonObject> {
    final MyFirebaseInstanceIDService service;

    RegisterDeviceCallback(MyFirebaseInstanceIDService service)
    {
        this.service = service;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
