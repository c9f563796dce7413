/*
 * Gates the app on a "logged_in" flag in the "gcm" shared preferences, then swaps screens into
 * R.id.container through showScreen. Taps forwarded by screens arrive in onFragmentInteraction,
 * and toolbar items arrive in onOptionsItemSelected. Both pick a new fragment, and the three card
 * taps first record an analytics call on the application object. Logout runs in a fixed order: the
 * application's logout, a wipe of the default Realm, clearing the flag, then goToLogin, which
 * finishes this activity so back does not return to it.
 */
package io.talrono.kct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import io.realm.Realm;

/**
 * The launcher: sends a signed-out user to the login screen, else hosts the screens under the
 * toolbar, starting with the home screen. Log out also empties the Realm, so that the next student
 * sees only their own records.
 */
public class HomeActivity extends AppCompatActivity implements FragmentInteractionListener {
    /**
     * Cast from getApplication in onCreate and used for the analytics calls and logout, so it must
     * be set before any tap or menu item reaches this activity.
     */
    KCTApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (KCTApplication) getApplication();
        SharedPreferences sharedPreferences = getSharedPreferences("gcm", Context.MODE_PRIVATE);
        // A missing key counts as signed out, so a fresh install goes straight to login. The early
        // return also skips setContentView, so no toolbar or screen is built for an activity that
        // is already finishing.
        if (!sharedPreferences.getBoolean("logged_in", false)) {
            goToLogin();
            return;
        }
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the screen that was showing, and adding
        // HomeFragment here as well would place a second screen over it.
        if (savedInstanceState == null) {
            showScreen(new HomeFragment(), false);
        }
    }

    /**
     * Called by screens to label the toolbar. getSupportActionBar only returns the toolbar after
     * onCreate has passed it to setSupportActionBar.
     */
    public void setScreenTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Screens other than home go on the back stack, so back returns to the one before.
     */
    void showScreen(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever screen is in the container, so only one screen shows at a time.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * finish takes this activity off the task, so back on the login screen leaves the app instead
     * of returning to a signed-out home.
     */
    void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onFragmentInteraction(View view) {
        // Ids not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.attendance_card:
                app.logAttendanceSelected();
                showScreen(new AttendanceFragment(), true);
                break;
            case R.id.events_card:
                app.logEventsSelected();
                showScreen(new EventListFragment(), true);
                break;
            case R.id.marks_card:
                app.logMarksSelected();
                showScreen(new InternalsFragment(), true);
                break;
            case R.id.more_news:
                showScreen(new NewsFragment(), true);
                break;
            // Sends the invite text through the system chooser, so the user picks which app sends
            // it. Unlike the cards, nothing is logged.
            case R.id.invite:
                Intent invite = new Intent(Intent.ACTION_SEND);
                invite.setType("text/plain");
                invite.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text));
                startActivity(Intent.createChooser(invite, getString(R.string.invite)));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is shown without a back-stack entry, and entries added earlier are not popped
            // here.
            case R.id.home_button:
                showScreen(new HomeFragment(), false);
                return true;
            case R.id.map_button:
                showScreen(new MapFragment(), true);
                return true;
            case R.id.profile:
                showScreen(new ProfileFragment(), true);
                return true;
            case R.id.quiz:
                showScreen(new QuizFragment(), true);
                return true;
            case R.id.logout:
                app.logout();
                // The Realm is emptied in one transaction and closed before the flag is cleared,
                // so this student's records are gone before the login screen opens.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
                realm.close();
                // commit writes synchronously, so the flag is already false when the login screen
                // starts, and any later launch redirects to login.
                getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                        .putBoolean("logged_in", false).commit();
                goToLogin();
                return true;
            default:
                // Items this activity does not handle go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
