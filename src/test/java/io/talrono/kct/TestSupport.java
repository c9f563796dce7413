/*
 * Base for Robolectric tests that run the app against a local CampusServer: before each test it
 * starts the server and sets the system property kct.server to the server's root address, and
 * after each test it stops the server and clears the property. The helpers then drive the app as a
 * user would: they store a signed-in student, answer the account chooser, open screens from the
 * home screen and read the fragment held in R.id.container. Each wait runs the main looper's
 * queued work and then checks a condition, for up to 15 seconds of wall time. View lookups walk
 * the view tree depth first, so results come in layout order.
 */
package io.talrono.kct;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import campus.CampusServer;

/**
 * Starts the campus server stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    static final String ASHA = "asha@college.example";
    CampusServer server;
    KCTApplication app;

    /**
     * Polled by waitFor after each run of the main looper's queued work, until it returns true.
     */
    interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() {
        // pointAt reads the server's port, so it must run after the server has started.
        server = CampusServer.start(0);
        pointAt("");
        app = (KCTApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties outlive a test, so clearing this keeps one test's address, perhaps a
        // closed socket's, out of the next.
        System.clearProperty("kct.server");
    }

    /** Points the app at a path of the server stand-in; one that it does not serve answers 404. */
    void pointAt(String path) {
        System.setProperty("kct.server", "http://127.0.0.1:" + server.getPort() + "/" + path);
    }

    static void pointAtNoServer() throws IOException {
        // The socket closes as soon as it is bound, so nothing listens on that port and
        // connections to it normally fail.
        pointAtSilentServer().close();
    }

    /** Points the app at a socket that takes connections and answers none; closing it fails them. */
    static ServerSocket pointAtSilentServer() throws IOException {
        // Port 0 has the system pick a free port, and getLocalPort reports the one it picked.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("kct.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        // The caller owns the socket and must close it; until then connections wait in its backlog
        // and get no reply.
        return socket;
    }

    /** Stored as LoginActivity stores a student the server accepted. */
    void signIn(String name, String rollno, String email) {
        // commit writes synchronously, unlike apply, so the flag is stored before startSession
        // runs and before any screen reads it.
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("logged_in", true).putString("rollno", rollno).commit();
        app.startSession(name, rollno, email);
    }

    void signInAsha() {
        signIn("Asha Raman", "15cse042", ASHA);
    }

    /** Taps sign in on a new login screen and answers the account chooser with the address. */
    static ActivityController<LoginActivity> chooseAccount(String email) {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // sign-in button can be clicked.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.findViewById(R.id.sign_in_button).performClick();
        // If the click did not start an activity for a result, this gives null and the next line
        // throws.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        // The result goes to onActivityResult with the request code the activity used, as a real
        // chooser's result would.
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        return controller;
    }

    static HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Shows a screen from the home screen's menu and lets it settle. */
    static View open(HomeActivity home, int menuItemId) {
        shadowOf(home).clickMenuItem(menuItemId);
        // Running the queued work commits the fragment transaction, so screen() returns the new
        // fragment and not the old one.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(home).getView();
    }

    /** Taps a view of the home screen, such as a card, and lets the screen it opens settle. */
    static View tap(HomeActivity home, int viewId) {
        home.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen(home).getView();
    }

    /** Goes back as the back key does on a phone; Robolectric's onBackPressed only finishes. */
    static View back(Activity activity) {
        // The pop runs at once, so no looper run is needed; on an empty back stack nothing changes
        // and the current screen is returned.
        activity.getFragmentManager().popBackStackImmediate();
        return screen(activity).getView();
    }

    static Fragment screen(Activity activity) {
        // Null when no fragment has been added to the container.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    static <E extends RealmObject> void store(Class<E> clazz, String json) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces an existing row that has the same primary key, so storing
        // an object twice leaves one row; Realm rejects classes without a primary key here.
        realm.copyToRealmOrUpdate(Collections.singletonList(
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(json, clazz)));
        realm.commitTransaction();
        // Closing releases only this thread's instance; the committed object stays in the default
        // Realm for the app to read.
        realm.close();
    }

    static void waitFor(Condition condition) {
        // The limit is in wall time, so it also covers work on other threads, such as requests to
        // the server.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Running the queued work first lets results posted back from other threads reach the
            // views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("Condition not met in time");
            }
            SystemClock.sleep(10);
        }
    }

    static void waitForText(final View root, final int id, final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // The whole text must match one of the views with this id; any one of several rows
                // is enough.
                return texts(root, id).contains(text);
            }
        });
    }

    static void waitForToast(final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // Only the latest toast counts, so a matching toast that another toast has
                // followed does not meet the condition.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the spinner that a pull or a load started to stop. */
    static void waitForSpinnerToStop(View root) {
        // The layout is looked up once, before waiting; find throws IndexOutOfBoundsException if
        // root holds no SwipeRefreshLayout.
        final android.support.v4.widget.SwipeRefreshLayout layout = find(root, android.support.v4.widget.SwipeRefreshLayout.class);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // Holds at once if no refresh was ever started.
                return !layout.isRefreshing();
            }
        });
    }

    /** Pulls the first SwipeRefreshLayout under root down from its top. */
    static void pull(View root) {
        View layout = find(root, android.support.v4.widget.SwipeRefreshLayout.class);
        // A down at y 10 and a move to y 400 pull 390 px, more than SwipeRefreshLayout's 64 dp
        // here (64 px at density 1, 192 px at density 3), so the move starts a refresh if the list
        // is at its top and none is running.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** The texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Every matched view must be a TextView, or the cast throws ClassCastException.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    static List<String> images(View root, int id) {
        List<String> images = new ArrayList<>();
        for (View view : views(root, id)) {
            // Every matched view must be a SimpleDraweeView that has been given an address,
            // because the address is read from its controller.
            images.add(((SimpleDraweeView) view).getController().getUri().toString());
        }
        return images;
    }

    static List<View> views(View root, int id) {
        List<View> views = new ArrayList<>();
        // A null class makes collect match by id.
        collect(root, id, null, views);
        return views;
    }

    static <T extends View> T find(View root, Class<T> clazz) {
        List<View> views = new ArrayList<>();
        // The id is not checked when a class is given; the first match in depth-first order is
        // returned.
        collect(root, View.NO_ID, clazz, views);
        return clazz.cast(views.get(0));
    }

    private static void collect(View view, int id, Class<?> clazz, List<View> found) {
        // Root itself can match; a parent comes before its children, and children come in index
        // order.
        if (clazz == null ? view.getId() == id : clazz.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, clazz, found);
            }
        }
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only messages logged under exactly this tag, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String title(Activity activity) {
        // Needs an action bar with a title set; otherwise this throws.
        return activity.getActionBar().getTitle().toString();
    }
}
