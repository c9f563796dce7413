/*
 * Covers sign-in end to end against the test server. It checks the redirect from a signed-out
 * start and what a successful sign-in writes to the "gcm" preferences, the session and analytics.
 * It also checks failures that must leave nothing behind, a start with saved credentials, and
 * logout. chooseAccount from TestSupport picks an account on the login screen and returns its
 * activity controller.
 */
package io.talrono.kct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import io.realm.Realm;
import io.realm.RealmResults;
import io.talrono.kct.data.Notification;
import io.talrono.kct.data.SubjectAttendance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends TestSupport {

    /**
     * The same preferences file from which HomeActivity reads its "logged_in" flag.
     */
    private SharedPreferences preferences() {
        return app.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    @Test
    public void signedOutStartShowsLoginScreen() {
        // With no flag stored, HomeActivity must redirect at once.
        HomeActivity home = startHome();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Button signIn = (Button) login.findViewById(R.id.sign_in_button);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals("Sign in with Google", signIn.getText().toString());
    }

    @Test
    public void studentSignsInAndReachesHome() {
        final LoginActivity login = chooseAccount(ASHA).get();
        // The progress view shows while the server request is pending.
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress).getVisibility());
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        });
        // The device token stored on this device must reach the server with the sign-in.
        assertEquals("123", server.gcmIdOf(ASHA));
        assertTrue(preferences().getBoolean("logged_in", false));
        assertEquals("15cse042", preferences().getString("rollno", null));
        assertEquals("Asha Raman", app.session.name);
        assertEquals("15cse042", app.session.rollNo);
        assertEquals(ASHA, app.session.email);
        // Sign-in subscribes to the global topic and sets three user properties taken from the
        // roll number: 15cse042 gives yoj 15 and department cse.
        assertTrue(logs("FirebaseMessaging").contains("Subscribed to /topics/global"));
        assertTrue(logs("FA").contains("Setting user property: rollno, 15cse042"));
        assertTrue(logs("FA").contains("Setting user property: yoj, 15"));
        assertTrue(logs("FA").contains("Setting user property: department, cse"));
        // The login event carries no parameters, which the log shows as null.
        assertTrue(logs("FA").contains("Logging event: login, null"));
        // Exactly one Google sign-in per attempt.
        assertEquals(1, logs("GoogleSignIn").size());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyAfterTheLoginScreenIsGoneStillSignsIn() {
        // Destroying the login screen before the reply shows that sign-in finishes without the
        // activity alive.
        chooseAccount(ASHA).pause().stop().destroy();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return preferences().getBoolean("logged_in", false);
            }
        });
        assertEquals("Asha Raman", app.session.name);
        assertEquals("15cse042", app.session.rollNo);
    }

    @Test
    public void refusedOrFailedSignInStoresNothing() throws Exception {
        // Case 0 uses an address outside the college domain, case 1 an unserved path, and case 2
        // no server. Each must show its own toast, hide the progress view and keep the login
        // screen open.
        String[] toasts = {"PLease use @college.example email ID.", "Something wrong with the server!!",
                "Network Error has occurred"};
        for (int i = 0; i < toasts.length; i++) {
            if (i == 1) {
                pointAt("missing/");
            } else if (i == 2) {
                pointAtNoServer();
            }
            // Clears the previous case's toast so it cannot satisfy this case's wait.
            ShadowToast.reset();
            LoginActivity login = chooseAccount(i == 0 ? "someone@elsewhere.example" : ASHA).get();
            waitForToast(toasts[i]);
            assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
            // Each case makes one more Google sign-in call, so the count is i + 1.
            assertEquals(i + 1, logs("GoogleSignIn").size());
            assertFalse(login.isFinishing());
        }
        // contains rather than getBoolean, because a failed attempt must not even write the keys.
        assertFalse(preferences().contains("logged_in"));
        assertFalse(preferences().contains("rollno"));
    }

    @Test
    public void laterStartStaysSignedIn() {
        // The preferences are written before the application's onCreate runs again, so the session
        // is loaded from them without any sign-in.
        preferences().edit().putBoolean("logged_in", true).putString("name", "Bala Kumar")
                .putString("rollno", "16ece007").putString("email", "bala@college.example").commit();
        app.onCreate();
        HomeActivity home = startHome();
        assertFalse(home.isFinishing());
        assertTrue(screen(home) instanceof HomeFragment);
        assertEquals("Bala Kumar", app.session.name);
        assertEquals("16ece007", app.session.rollNo);
        assertEquals("bala@college.example", app.session.email);
    }

    @Test
    public void logoutClearsSessionAndRecordsAndShowsLogin() {
        signInAsha();
        HomeActivity home = startHome();
        Realm realm = Realm.getDefaultInstance();
        final RealmResults<SubjectAttendance> courses = realm.where(SubjectAttendance.class).findAll();
        final RealmResults<Notification> news = realm.where(Notification.class).findAll();
        // Waits until the home screen has stored records in both tables, so the logout has
        // something to wipe.
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return !courses.isEmpty() && !news.isEmpty();
            }
        });
        shadowOf(home).clickMenuItem(R.id.logout);
        // Results on this thread already see the deleteAll committed by the menu handler.
        assertTrue(courses.isEmpty());
        assertTrue(news.isEmpty());
        realm.close();
        assertTrue(logs("FA").contains("Logging event: logout, null"));
        // Logout clears each user property by setting it to null.
        assertTrue(logs("FA").contains("Setting user property: rollno, null"));
        assertTrue(logs("FA").contains("Setting user property: yoj, null"));
        assertTrue(logs("FA").contains("Setting user property: department, null"));
        assertFalse(preferences().getBoolean("logged_in", true));
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
