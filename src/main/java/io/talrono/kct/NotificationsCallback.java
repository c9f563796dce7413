/*
 * Handles HomeFragment's notifications request and hides the loading view on every outcome. A 200
 * reply is upserted into the default Realm and the notification with the highest id is shown. Any
 * other status gets an error toast.
 */
package io.talrono.kct;

import android.view.View;
import android.widget.Toast;

import io.talrono.kct.data.Notification;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationsCallback implements Callback<List<Notification>> {
    final HomeFragment fragment;

    NotificationsCallback(HomeFragment f) {
        fragment = f;
    }
    @Override
    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
        fragment.loadingView.setVisibility(View.GONE);
        if(response.code() == 200) {
            List<Notification> results = response.body();
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(results);
            realm.commitTransaction();
            // Queries the whole store rather than the reply, so the highest id across old and new
            // rows is chosen.
            RealmResults<Notification> notifications = realm.where(Notification.class).findAllSorted("id", Sort.DESCENDING);
            if(notifications.size() != 0) {
                Notification notification = notifications.first();
                fragment.showNotification(notification);
            }
            // Closed only after the notification has been read from this instance, since its data
            // belongs to the open Realm.
            realm.close();
        } else {
            Toast.makeText(fragment.getContext(),
                    "Some Server Error!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<Notification>> call, Throwable t) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
