/*
 * Handles the events list reply for EventListFragment. The refresh indicator stops in every case,
 * and an HTTP 200 body is written into Realm. Any other status shows a short error toast, while a
 * network failure stops the indicator with no message.
 */
package io.talrono.kct;

import android.widget.Toast;

import io.talrono.kct.data.Event;
import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EventRefreshCallback implements Callback<List<Event>> {
    final EventListFragment fragment;

    EventRefreshCallback(EventListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
        fragment.eventList.setRefreshing(false);
        if (response.code() == 200) {
            List<Event> events_list = response.body();

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Stored events are updated by primary key, so a refresh overwrites rather than
            // duplicates. Events absent from the reply stay stored.
            realm.copyToRealmOrUpdate(events_list);
            realm.commitTransaction();
            realm.close();
        } else {
            Toast.makeText(fragment.app,"Server Error occurred",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<Event>> call, Throwable t) {
        fragment.eventList.setRefreshing(false);
    }
}
