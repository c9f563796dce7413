/*
 * Shows attendance for the stored roll number, split into theory, practical and other lists, plus
 * an overall percentage. onCreateView starts a network refresh, then queries Realm for the three
 * typed subsets and the full set, and binds each subset to its own AttendanceAdapter. The refresh
 * callback writes server rows into Realm. The change listeners registered at the end of
 * onCreateView then redraw the lists and recompute the overall figure, and a swipe calls
 * loadAttendance again. The Realm instance opened in onCreate serves every query and is closed in
 * onDestroy after the listeners are removed.
 */
package io.talrono.kct;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.talrono.kct.data.SubjectAttendance;
import io.talrono.kct.network.ServiceGenerator;
import io.talrono.kct.network.ServiceGenerator.KCTClient;
import io.realm.Realm;
import io.realm.RealmResults;

public class AttendanceFragment extends Fragment{
    private static final String first_argument = "param1";
    private static final String second_argument = "param2";

    private String firstArgument;
    private String secondArgument;

    /**
     * These are live query results. allAttendance spans every type and feeds only the overall
     * percentage.
     */
    RealmResults<SubjectAttendance> theoryAttendance, practicalAttendance, othersAttendance, allAttendance ;
    AttendanceAdapter theoryAdapter, practicalAdapter, othersAdapter;
    TextView percentView;
    ListView theoryList, practicalList, othersList;
    SwipeRefreshLayout swipeRefresh;
    Realm realm;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    /**
     * Starts the spinner; AttendanceRefreshCallback stops it on success or failure.
     */
    final void loadAttendance(){
        // The roll number comes from KCTApplication, which falls back to a fixed default when none
        // is stored.
        KCTClient client = ServiceGenerator.createService(KCTClient.class);
        Log.d("attendance","method came");
        swipeRefresh.setRefreshing(true);
        KCTApplication app = (KCTApplication) getActivity().getApplication();
        // The request runs asynchronously, so this method returns before any data arrives.
        client.getAttendance(app.getRollNo()).enqueue(new AttendanceRefreshCallback(this));
    }

    public void updateOverallPercent() {
        // Sums are taken over every row of every type, so each subject counts by its number of
        // periods rather than by its own percentage. For example, 9 of 10 and 10 of 30 give 19 *
        // 100 / 40 = 47, not the average of about 62.
        int present = 0, ml = 0, od = 0, total = 0;
        // With no rows, or no periods yet, the view keeps its old text.
        if(allAttendance.size() != 0) {
            for (SubjectAttendance s : allAttendance) {
                total += s.getTotal();
                ml += s.getMl();
                od += s.getOd();
                present += s.getPresent();
            }
            if (total != 0) {
                Integer percent = (present+od+ml)*100/total;
                percentView.setText(percent.toString() + " %");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    // Arguments are optional; without them both fields stay null.
    if (getArguments() != null) {
        firstArgument = getArguments().getString(first_argument);
        secondArgument = getArguments().getString(second_argument);
        }

        // One instance is opened per fragment, and onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        // Without this call onCreateOptionsMenu is not invoked and the home menu does not appear.
        setHasOptionsMenu(true);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipeRefresh.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        // A pull-to-refresh reaches loadAttendance through AttendanceRefreshListener.
        swipeRefresh.setOnRefreshListener(new AttendanceRefreshListener(this));

        percentView = (TextView) view.findViewById(R.id.a_percent);

        // This call must stay after swipeRefresh is assigned, because loadAttendance calls
        // setRefreshing on it. The queries below do not wait for the reply and first show whatever
        // Realm already holds.
        loadAttendance();
        // Rows are split by the type set in AttendanceRefreshCallback: "t", "p" or "others".
        theoryAttendance = realm.where(SubjectAttendance.class).equalTo("type", "t").findAll();
        practicalAttendance = realm.where(SubjectAttendance.class).equalTo("type", "p").findAll();
        othersAttendance  = realm.where(SubjectAttendance.class).equalTo("type", "others").findAll();
        allAttendance = realm.where(SubjectAttendance.class).findAll();


        theoryList = (ListView) view.findViewById(R.id.subjects);
        practicalList = (ListView) view.findViewById(R.id.subject_practicals);
        othersList = (ListView) view.findViewById(R.id.subject_others);

        theoryAdapter = new AttendanceAdapter(this, getContext(), R.layout.lv_single_attendance,theoryAttendance);
        practicalAdapter = new AttendanceAdapter(this,getContext(), R.layout.lv_single_attendance,practicalAttendance);
        othersAdapter = new AttendanceAdapter(this,getContext(), R.layout.lv_single_attendance,othersAttendance);

        theoryList.setAdapter(theoryAdapter);
        practicalList.setAdapter(practicalAdapter);
        othersList.setAdapter(othersAdapter);
        // The figure is computed from the stored rows at once, before any server reply.
        updateOverallPercent();


        // This runs after the adapters are set, so each height reflects the rows bound now; the
        // change listeners repeat it after each update.
        ListViewUtils.setHeightBasedOnChildren(theoryList);
        ListViewUtils.setHeightBasedOnChildren(practicalList);
        ListViewUtils.setHeightBasedOnChildren(othersList);
        ((HomeActivity) getActivity()).setScreenTitle("Attendance");
        // Listeners are registered after the first bind, so the pending refresh's write redraws
        // the lists. Each listener holds the fragment until onDestroy removes it.
        theoryAttendance.addChangeListener(new TheoryChangeListener(this));
        allAttendance.addChangeListener(new OverallPercentListener(this));
        practicalAttendance.addChangeListener(new PracticalChangeListener(this));
        othersAttendance.addChangeListener(new OthersChangeListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached before realm.close() below, so none stays attached to results of
        // the closed instance.
        theoryAttendance.removeChangeListeners();
        practicalAttendance.removeChangeListeners();
        othersAttendance.removeChangeListeners();
        allAttendance.removeChangeListeners();
        if(realm != null)
            realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home button is forwarded to the activity's onOptionsItemSelected, and the event
            // is reported as handled.
            case R.id.home_button:
                getActivity().onOptionsItemSelected(item);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
