/*
 * Handles the reply to NewsFragment.refreshNews. A 200 reply is upserted into the default Realm,
 * and the fragment's auto-updating list then shows it. The refresh spinner is stopped on success,
 * on any other status and on network failure alike, and short toasts report success or a network
 * error.
 */
package io.talrono.kct;

import android.widget.Toast;

import io.talrono.kct.data.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsRefreshCallback implements Callback<List<Notification>> {

    final NewsFragment fragment;
    NewsRefreshCallback(NewsFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
        if(response.code() == 200) {
            Toast.makeText(fragment.app, "Success", Toast.LENGTH_SHORT).show();
            List<Notification> results = response.body();
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(results);
            realm.commitTransaction();
            realm.close();
        }
        fragment.newsList.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<Notification>> call, Throwable t) {
        Toast.makeText(fragment.app, "Error Network", Toast.LENGTH_SHORT).show();
        fragment.newsList.setRefreshing(false);
    }
}
