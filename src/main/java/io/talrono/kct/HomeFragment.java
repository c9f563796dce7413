/*
 * Builds the home screen from three parts: an attendance percentage computed over all stored
 * subject attendance, a slider of bundled banner images, and the newest stored notification. One
 * Realm instance opened in onCreate backs the attendance query and is closed in onDestroy after
 * its listeners are removed. Attendance is fetched again on each view creation; AttendanceCallback
 * writes it to the store, and AttendanceChangeListener then calls updateAttendancePercent.
 * Notifications are fetched only when none are stored, and NotificationsCallback hides the loading
 * view and calls showNotification. Clicks on the more-news and invite views go to the hosting
 * activity through FragmentInteractionListener.
 */
package io.talrono.kct;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import io.talrono.kct.data.Notification;
import io.talrono.kct.data.SubjectAttendance;
import io.talrono.kct.network.ServiceGenerator;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;
    private SliderLayout sliderLayout;
    /**
     * Set in onAttach from the hosting activity and cleared in onDetach; onClick checks it for
     * null.
     */
    private FragmentInteractionListener listener;
    Button moreNewsButton;
    private TextView newsTitleView;
    private TextView attendancePercentView;
    private TextView newsDescriptionView;
    KCTApplication app;
    io.realm.Realm realm;
    RealmResults<SubjectAttendance> attendances;
    /**
     * Kept so onDetach can cancel a notifications request that is still pending.
     */
    Call<List<Notification>> notificationsCall;
    private SimpleDraweeView newsImageView;
    View loadingView;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        realm =  io.realm.Realm.getDefaultInstance();
        // The application object supplies the roll number used by both requests.
        app = (KCTApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must be assigned before updateAttendancePercent below, which writes into it.
        attendancePercentView = (TextView) view.findViewById(R.id.a_percent);
        attendances = realm.where(SubjectAttendance.class).findAll();
        // Registered before fetchAttendance, so the store write from its reply triggers a
        // recompute.
        attendances.addChangeListener(new AttendanceChangeListener(this));
        // Shows a value from data already stored, before any network reply arrives.
        updateAttendancePercent();
        fetchAttendance();

        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
        HashMap<String, String> url_maps = new HashMap<String, String>();

        url_maps.put("Hannibal", "http://static2.hypable.com/wp-content/uploads/2013/12/hannibal-season-2-release-date.jpg");

        url_maps.put("Big Bang Theory", "http://tvfiles.alphacoders.com/100/hdclearart-10.png");

        url_maps.put("House of Cards", "http://cdn3.nflximg.net/images/3093/2043093.jpg");

        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("KICS Trophy 2016",R.drawable.banner);
        file_maps.put("Campus Fest 2017",R.drawable.yugam);
        file_maps.put("Teacher's Day Celebration",R.drawable.teachers);

        // HashMap iteration does not follow insertion order, so the slides need not appear in the
        // order of the puts.
        for(String name : file_maps.keySet()){
            com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name).intValue())
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterCrop);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra",name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
        sliderLayout.setDuration(3000L);
        moreNewsButton = (Button) view.findViewById(R.id.more_news);
        newsTitleView = (TextView) view.findViewById(R.id.news_title);
        newsDescriptionView = (TextView) view.findViewById(R.id.news_description);
        newsImageView = (SimpleDraweeView) view.findViewById(R.id.news_image);
        moreNewsButton.setOnClickListener(this);
        view.findViewById(R.id.invite).setOnClickListener(this);
        loadingView = view.findViewById(R.id.loading);
        // Sorted by id descending, so first() is the notification with the highest id.
        RealmResults<Notification> notifications = realm.where(Notification.class).findAllSorted("id", Sort.DESCENDING);
        // An empty store starts a request and shows the loading view; otherwise the stored top
        // item is shown and no request is made.
        if(notifications.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            notificationsCall = ServiceGenerator.createService(ServiceGenerator.KCTClient.class)
                    .getNotifications(app.session.rollNo);
            notificationsCall.enqueue(new NotificationsCallback(this));
        } else {
            showNotification(notifications.first());
        }
        ((HomeActivity) getActivity()).setScreenTitle("Home");
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Sums total, ml, od and present over all stored subjects and shows (ml + od + present) * 100
     * / total in integer arithmetic, so the result is truncated. For example, totals of 99 with ml
     * 2, od 3 and present 80 give 8500 / 99 = 85, shown as "85 %". With no rows or a zero total
     * the text is left unchanged, which also avoids dividing by zero.
     */
    public void updateAttendancePercent() {
        if(attendances.size() != 0) {
            int ml = 0;
            int od = 0;
            int present = 0;
            int total = 0;
            for (SubjectAttendance subjectAttendance: attendances) {
                total += subjectAttendance.getTotal();
                ml += subjectAttendance.getMl();
                od += subjectAttendance.getOd();
                present += subjectAttendance.getPresent();
            }
            if (total != 0) {
                int percent = (ml + od + present) * 100 / total;
                attendancePercentView.setText(percent + " %");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FragmentInteractionListener; attaching to any other
        // context throws.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if(notificationsCall != null) {
            // Cancels a pending notifications request when the fragment leaves its activity.
            notificationsCall.cancel();
        }
    }

    /**
     * Fills the news card from one notification; the icon path is appended to a fixed server
     * address to form the image URL.
     */
    public void showNotification(Notification notification) {
        newsTitleView.setText(notification.getTitle());
        newsDescriptionView.setText(notification.getDescription());
        String imageUrl = "https://campus.example" + notification.getIconImage();
        newsImageView.setImageURI(imageUrl);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The map button is passed to the hosting activity to handle.
            case R.id.map_button:
                getActivity().onOptionsItemSelected(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the more-news button and the invite view land here, and the tapped view is passed
        // on unchanged so the receiver can tell which one it was.
        if(listener != null) {
            listener.onFragmentInteraction(v);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm that owns the query is closed.
        attendances.removeChangeListeners();
        if(realm != null) {
            realm.close();
        }
    }

    /**
     * Each call starts a new request for the application's roll number; the reply is stored by
     * AttendanceCallback, not returned here.
     */
    public void fetchAttendance() {
        ServiceGenerator.createService(ServiceGenerator.KCTClient.class)
                .getAttendance(app.getRollNo())
                .enqueue(new AttendanceCallback(this));
    }
}
