/*
 * Shows a student's internal marks as a pull-to-refresh list backed by Realm. The fragment opens a
 * Realm in onCreate and closes it in onDestroy, and the list adapter reads a live query of all
 * InternalMark rows from it. loadInternals fetches marks for the session's roll number from the
 * server and writes them into Realm; with auto update on, the adapter picks up the new rows, so
 * the network path never touches the adapter directly.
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

import io.talrono.kct.data.InternalMark;
import io.talrono.kct.network.ServiceGenerator;
import io.talrono.kct.network.ServiceGenerator.KCTClient;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InternalsFragment extends Fragment {

    private String param1;
    private String param2;

    RealmRecyclerView recyclerView;
    private InternalsAdapter adapter;
    private Realm realm;
    KCTApplication application;

    /**
     * Needs recyclerView to be set, so it runs only after onCreateView has found the view; it
     * starts the refresh spinner, and both callbacks stop it.
     */
    final void loadInternals(){
        recyclerView.setRefreshing(true);
        Log.d("Internals","method came");
        KCTClient client = ServiceGenerator.createService(KCTClient.class);
        Call<List<InternalMark>> marks = client.getInternals(application.session.rollNo);
        marks.enqueue(new Callback<List<InternalMark>>() {
            @Override
            public void onResponse(Call<List<InternalMark>> call, Response<List<InternalMark>> response) {
                // Only status 200 stores data; any other code just ends refreshing and leaves the
                // rows already in Realm on screen.
                if (response.code() == 200) {
                    List<InternalMark> marks = response.body();
                    // store the fetched marks in a fresh Realm instance for this callback
                    Realm threadRealm = Realm.getDefaultInstance();
                    threadRealm.beginTransaction();
                    // copyToRealmOrUpdate updates rows whose primary key already exists instead of
                    // adding duplicates, so repeated refreshes keep one row per key.
                    threadRealm.copyToRealmOrUpdate(marks);
                    threadRealm.commitTransaction();
                    threadRealm.close();
                }
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<InternalMark>> call, Throwable t) {
                Toast.makeText(application, "Error Network", Toast.LENGTH_SHORT).show();
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        // Opened here and closed in onDestroy; the query results built in onCreateView depend on
        // it staying open while the list is shown.
        realm = Realm.getDefaultInstance();
        application = (KCTApplication) getActivity().getApplication();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results_int, container, false);

        recyclerView = (RealmRecyclerView)view.findViewById(R.id.realm_recycler_view);
        RealmResults marksResults = realm.where(InternalMark.class).findAll();

        // autoUpdate is true so the adapter tracks changes to the results, which is how rows
        // written in loadInternals reach the screen.
        adapter = new InternalsAdapter(this,getContext(),marksResults,true,false);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(new RealmRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
              loadInternals();
            }
        });
        loadInternals();
        // The host activity must be a HomeActivity, or this cast fails.
        HomeActivity parent = (HomeActivity) getActivity();
        parent.setScreenTitle("Results-Internals");

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The home button is passed on to the host activity and reported as handled; other
            // items go to the default handling.
            case R.id.home_button:

                this.getActivity().onOptionsItemSelected(item);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
