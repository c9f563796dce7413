/*
 * Drives the quiz screen, a list of question cards with up to four radio choices each, and checks
 * what the test server records. The profile and map screens are checked here too. The choice
 * helper finds one card's choice by its position among all views that share the choice id.
 */
package io.talrono.kct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class QuizTest extends TestSupport {

    /**
     * views returns every view with the id in list order, so index question selects that
     * question's card.
     */
    private static RadioButton choice(View view, int choiceId, int question) {
        return (RadioButton) views(view, choiceId).get(question);
    }

    @Test
    public void answersAreSubmittedOnceInListOrder() {
        signInAsha();
        HomeActivity home = startHome();
        View view = open(home, R.id.quiz);
        waitForText(view, R.id.question, "Which protocol resolves an IP address to a MAC address?");
        assertEquals(3, texts(view, R.id.question).size());
        assertEquals(Arrays.asList("Stack", "O(log n)", "DNS"), texts(view, R.id.choice1));
        // Choices beyond a question's answer count are hidden: the first question shows at most
        // two and the second at most three.
        assertEquals(View.GONE, choice(view, R.id.choice3, 0).getVisibility());
        assertEquals(View.GONE, choice(view, R.id.choice4, 1).getVisibility());
        assertEquals("ICMP", choice(view, R.id.choice4, 2).getText().toString());

        choice(view, R.id.choice2, 0).performClick();
        choice(view, R.id.choice1, 1).performClick();
        // With the third question unanswered, submitting only shows a toast, and the server
        // records nothing.
        view.findViewById(R.id.submit_answer).performClick();
        assertEquals("Please select all the answers", ShadowToast.getTextOfLatestToast());
        choice(view, R.id.choice4, 2).performClick();
        ((QuizFragment) screen(home)).adapter.notifyDataSetChanged();
        assertTrue(choice(view, R.id.choice2, 0).isChecked());
        assertTrue(choice(view, R.id.choice4, 2).isChecked());
        assertNull(server.answersOf(ASHA));

        view.findViewById(R.id.submit_answer).performClick();
        waitForText(view, R.id.status_message, "Thank you for submitting the quiz!!!");
        // Answers are sent in list order, each question id paired with the id of the choice
        // picked, both as strings.
        assertEquals(JsonParser.parseString("[{\"question\":\"1\",\"answer\":\"12\"},"
                + "{\"question\":\"2\",\"answer\":\"21\"},{\"question\":\"3\",\"answer\":\"34\"}]"), server.answersOf(ASHA));
        // A second submission by the same student is reported as an error.
        view.findViewById(R.id.submit_answer).performClick();
        waitForText(view, R.id.status_message, "Some Error Occured!!");
    }

    @Test
    public void questionsShowOnceAfterComingBack() {
        signInAsha();
        HomeActivity home = startHome();
        waitForText(open(home, R.id.quiz), R.id.question, "Which protocol resolves an IP address to a MAC address?");
        open(home, R.id.map_button);
        // Returning rebuilds the view, and the list must still hold three questions, not the
        // earlier ones plus a second copy.
        final View view = back(home);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return view.findViewById(R.id.progress).getVisibility() == View.GONE;
            }
        });
        assertEquals(3, texts(view, R.id.question).size());
    }

    @Test
    public void missingQuizAndServerAreTold() throws Exception {
        // This account has no quiz on the server, which gives the no-quiz message. With no server,
        // the network message shows instead.
        signIn("Guest", "00abc000", "guest@college.example");
        HomeActivity home = startHome();
        waitForText(open(home, R.id.quiz), R.id.status_message, "No Quiz Check after Sometime!!!!");
        pointAtNoServer();
        waitForText(open(home, R.id.quiz), R.id.status_message, "No Internet Connectivity!!!");
    }

    @Test
    public void profileShowsTheSession() {
        signInAsha();
        View view = open(startHome(), R.id.profile);
        assertEquals(Arrays.asList("Asha Raman"), texts(view, R.id.name));
        assertEquals(Arrays.asList("15cse042"), texts(view, R.id.rollno));
        assertEquals(Arrays.asList(ASHA), texts(view, R.id.email));
    }

    @Test
    public void mapShowsTheBundledDrawable() {
        signInAsha();
        View map = open(startHome(), R.id.map_button).findViewById(R.id.map_image);
        // The image view's URI for a bundled drawable is "res:/" followed by the resource id.
        assertEquals("res:/" + R.drawable.kct_map_o, images(map, R.id.map_image).get(0));
        assertEquals(R.drawable.kct_map_o,
                shadowOf(((android.widget.ImageView) map).getDrawable()).getCreatedFromResId());
    }
}
