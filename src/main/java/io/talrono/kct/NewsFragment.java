/*
 * Shows stored notifications newest first in a pull-to-refresh list and requests a fresh list from
 * the server each time its view is created. A Realm instance opened in onCreate backs the live
 * query and is closed in onDestroy. refreshNews is the one entry point for loading, called
 * directly and by NewsRefreshListener. NewsRefreshCallback writes the reply into the store and
 * stops the spinner, and the auto-updating adapter picks up the change.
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
import android.widget.Toast;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import io.talrono.kct.data.Notification;
import io.talrono.kct.network.ServiceGenerator;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;
    RealmRecyclerView newsList;
    KCTApplication app;
    NewsAdapter newsAdapter;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Opened in onCreate and closed in onDestroy; the adapter's live results need it open in
     * between.
     */
    io.realm.Realm realm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        realm = io.realm.Realm.getDefaultInstance();
        app = (KCTApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        newsList = (RealmRecyclerView) view.findViewById(R.id.realm_recycler_view);
        // Sorted by createdAt descending, so the newest notification is at the top.
        RealmResults<Notification> notifications = realm.where(Notification.class)
                .findAll().sort("createdAt", Sort.DESCENDING);
        // true turns on automatic updates, so rows refresh when NewsRefreshCallback writes to the
        // store; false turns off update animations.
        newsAdapter = new NewsAdapter(this, getContext(),
                notifications, true, false, new NewsItemClickListener(this));
        newsList.setAdapter(newsAdapter);
        newsList.setOnRefreshListener(new NewsRefreshListener(this));
        // newsList must be assigned first, since refreshNews shows its spinner on it.
        refreshNews();
        setHasOptionsMenu(true);
        ((HomeActivity) getActivity()).setScreenTitle("News Feed");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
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
                getActivity().onOptionsItemSelected(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Shows the spinner, then requests notifications for the application's roll number;
     * NewsRefreshCallback handles the reply asynchronously.
     */
    final void refreshNews() {
        newsList.setRefreshing(true);
        Log.d("Internals", "method came");
        Toast.makeText(getContext(), "test", Toast.LENGTH_LONG).show();
        ServiceGenerator.createService(ServiceGenerator.KCTClient.class).getNotifications(app.session.rollNo)
                .enqueue(new NewsRefreshCallback(this));
    }

}
