package io.talrono.kct;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import campus.CampusServer;

/**
 * Starts the campus server stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    CampusServer server;
    KCTApplication app;

    interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() {
        server = CampusServer.start(0);
        pointAt("http://127.0.0.1:" + server.getPort() + "/");
        app = (KCTApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("kct.server");
    }

    static void pointAt(String baseUrl) {
        System.setProperty("kct.server", baseUrl);
    }

    /** Stored as LoginActivity stores a student the server accepted. */
    void signIn(String name, String rollno, String email) {
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("logged_in", true).putString("rollno", rollno).commit();
        app.startSession(name, rollno, email);
    }

    HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForText(final View root, final int id, final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(text(root, id));
            }
        });
    }

    static void waitForToast(final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
