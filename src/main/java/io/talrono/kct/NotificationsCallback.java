package io.talrono.kct;

import android.view.View;
import android.widget.Toast;

import io.talrono.kct.data.Notification;
import io.realm.al;
import io.realm.aq;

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
        // The loading view is hidden on every outcome, error or not.
        fragment.loadingView.setVisibility(View.GONE);
        if(response.code() == 200) {
            List<Notification> results = response.body();
            // Uses its own short lived Realm and closes it, so it does not depend on the
            // fragment's instance.
            io.realm.q realm = io.realm.q.l();
            realm.c();
            realm.a(results);
            realm.d();
            // The newest item is read back from the store, so the order is the same as on the home
            // screen.
            al<Notification> notifications = realm.a(Notification.class).a("id", aq.DESCENDING);
            if(notifications.size() != 0) {
                Notification notification = notifications.c();
                fragment.showNotification(notification);
            }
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
