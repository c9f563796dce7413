/*
 * Starts the Firebase token and messaging services directly through Robolectric and checks their
 * visible effects: the saved preference, the shared test server's records and the log lines. The
 * checks on the server poll with waitFor, because uploads finish off the test thread.
 */
package io.talrono.kct;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class FirebaseTest extends TestSupport {

    @Test
    public void refreshedTokenIsSavedSentAndUsedAtSignIn() {
        // The token-refresh action makes the service act on a new token. The test then compares
        // against whatever token FirebaseInstanceId reports in this environment.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, app.getSharedPreferences("gcm", Context.MODE_PRIVATE).getString("gcm_id", null));
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return server.deviceTokens().contains(token);
            }
        });
        // Signing in must send the stored token with the account, so the server links it to that
        // student.
        chooseAccount(ASHA);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return token.equals(server.gcmIdOf(ASHA));
            }
        });
    }

    @Test
    public void pushMessageIsLogged() {
        // Only "room" appears in the logged payload map. "from" and the notification body are
        // reported on their own lines.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/global")
                .putExtra("room", "A101").putExtra("gcm.notification.body", "Exams start on Monday");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertEquals(Arrays.asList("From: /topics/global", "Message data payload: {room=A101}",
                "Message Notification Body: Exams start on Monday"), logs("MyFirebaseMsgService"));

        // A message with only a sender adds just the "From" line, bringing the total to four.
        Intent bare = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "123456");
        Robolectric.buildService(MyFirebaseMessagingService.class, bare).create().startCommand(0, 2);
        assertEquals("From: 123456", logs("MyFirebaseMsgService").get(3));
        assertEquals(4, logs("MyFirebaseMsgService").size());
    }
}
