/*
 * Shows the signed-in user's name, roll number and email, read from the application's session when
 * the view is created, and sets the screen title to Profile.
 */
package io.talrono.kct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ProfileFragment extends Fragment {
    KCTApplication application;

    private String param1;
    private String param2;

    TextView nameText;
    TextView rollNoText;
    TextView emailText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        // Kept so onCreateView can read the session; onCreate runs before onCreateView, so this is
        // set by then.
        application = (KCTApplication) getActivity().getApplication();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        nameText = (TextView) view.findViewById(R.id.name);
        rollNoText = (TextView) view.findViewById(R.id.rollno);
        emailText = (TextView) view.findViewById(R.id.email);
        // Values are copied once per view creation; later session changes show only after the view
        // is made again.
        nameText.setText(application.session.name);
        rollNoText.setText(application.session.rollNo);
        emailText.setText(application.session.email);


        setHasOptionsMenu(true);
        // Needs a HomeActivity host for the cast and the title call.
        HomeActivity parent = (HomeActivity) getActivity();
        parent.setScreenTitle("Profile");
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Passes the home button to the host activity and reports it handled; other items fall
            // through to the default handling.
            case R.id.home_button:

                this.getActivity().onOptionsItemSelected(item);

                return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
