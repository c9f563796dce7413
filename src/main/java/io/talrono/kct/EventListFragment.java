/*
 * Shows stored events in a pull-to-refresh list and asks the server for a fresh list each time its
 * view is created. One Realm instance is opened in onCreate and closed in onDestroy; the live
 * query and the adapter built on it need it open in between. The first load and pull-to-refresh
 * both go through fetchEvents, whose reply goes to EventRefreshCallback. Because the adapter
 * auto-updates, writes to the store show up in the list with no further calls.
 */
package io.talrono.kct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import io.talrono.kct.data.Event;
import io.talrono.kct.network.ServiceGenerator;
import io.realm.RealmResults;

public class EventListFragment extends Fragment {

    private io.realm.Realm realm;
    KCTApplication app;
    RealmRecyclerView eventList;
    RealmResults<Event> events;
    private EventAdapter adapter;
    String[] testNames = {"test1", "test2", "test3", "test4", "test5", "test6"};


    public EventListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = io.realm.Realm.getDefaultInstance();
        app = (KCTApplication) getActivity().getApplication();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        eventList = (RealmRecyclerView) view.findViewById(R.id.realm_recycler_view);
        // Unsorted live query, so rows appear in the store's order.
        events = realm.where(Event.class).findAll();
        // The third and fourth arguments turn automatic updates on and update animations off.
        adapter = new EventAdapter(this, getContext(),
                events, true, false, new EventItemClickListener(this));
        eventList.setAdapter(adapter);
        eventList.setOnRefreshListener(new EventRefreshListener(this));
        // Needs eventList assigned first, since fetchEvents shows its spinner on it.
        fetchEvents();
        setHasOptionsMenu(true);
        ((HomeActivity) getActivity()).setScreenTitle("Events");
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.home_button:
                // The home button is handled by the hosting activity.
                getActivity().onOptionsItemSelected(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the refresh spinner, then writes the server list into the local store on a 200 reply.
     * Any other status leaves the store as it was; EventRefreshCallback stops the spinner on every
     * outcome.
     */
    final void fetchEvents() {
        Log.d("Events", "method called");
        eventList.setRefreshing(true);
        ServiceGenerator.createService(ServiceGenerator.KCTClient.class)
                .getEvents()
                .enqueue(new EventRefreshCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards a destroy that runs before onCreate assigned realm.
        if(realm != null) {
            realm.close();
        }
    }
}
