/*
 * Checks the attendance, events, internal marks and news screens against the test server. It
 * covers what each list shows, pull-to-refresh stopping its spinner on success and on failure, and
 * the toasts shown when the server errors, cannot be reached or never answers. The rows helper
 * reads a course list through its adapter, so rows not laid out on screen still count.
 */
package io.talrono.kct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import io.talrono.kct.data.SubjectAttendance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends TestSupport {

    /** Each row of the list as "name percent". */
    private static List<String> rows(View view, int listId) {
        // getView with no view to reuse builds a fresh row for each position, so every row can be
        // read, shown or not.
        ListView list = (ListView) view.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(texts(row, R.id.coursename).get(0) + " " + texts(row, R.id.coursepercent).get(0));
        }
        return rows;
    }

    @Test
    public void attendanceIsSplitByCourseType() {
        signInAsha();
        View view = tap(startHome(), R.id.attendance_card);
        waitForText(view, R.id.a_percent, "90 %");
        assertEquals(Arrays.asList("data structures 93", "operating systems 83"), rows(view, R.id.subjects));
        assertEquals(Arrays.asList("data structures laboratory 100"), rows(view, R.id.subject_practicals));
        assertEquals(Arrays.asList("soft skills 84"), rows(view, R.id.subject_others));
    }

    @Test
    public void courseWithNoPeriodsShowsNoPercent() throws Exception {
        signIn("Bala Kumar", "16ece007", "bala@college.example");
        pointAtNoServer();
        // A stored course with no period count leaves the overall percent empty and its row's
        // percent blank, which gives the trailing space.
        store(SubjectAttendance.class, "{\"id\":8,\"coursecode\":\"U14ECT302\",\"coursename\":\"DIGITAL ELECTRONICS\",\"type\":\"t\"}");
        View view = tap(startHome(), R.id.attendance_card);
        assertEquals(Arrays.asList(""), texts(view, R.id.a_percent));
        assertEquals(Arrays.asList("digital electronics "), rows(view, R.id.subjects));
        // The fetched data adds a second course, and the stored one keeps its blank percent.
        pointAt("");
        view = tap(startHome(), R.id.attendance_card);
        waitForText(view, R.id.a_percent, "75 %");
        assertEquals(Arrays.asList("digital electronics ", "signals and systems 75"), rows(view, R.id.subjects));
    }

    @Test
    public void attendancePullStopsTheSpinnerEitherWay() throws Exception {
        signInAsha();
        View view = tap(startHome(), R.id.attendance_card);
        waitForText(view, R.id.a_percent, "90 %");
        // The spinner must stop after a successful refresh and again after one that cannot reach
        // the server.
        pull(view);
        assertTrue(find(view, android.support.v4.widget.SwipeRefreshLayout.class).isRefreshing());
        waitForSpinnerToStop(view);
        assertEquals(2, rows(view, R.id.subjects).size());
        pointAtNoServer();
        pull(view);
        waitForSpinnerToStop(view);
    }

    @Test
    public void eventsAreListedRefreshedAndOpened() {
        signInAsha();
        HomeActivity home = startHome();
        View view = tap(home, R.id.events_card);
        waitForText(view, R.id.event_title, "Cultural Night");
        pull(view);
        waitForSpinnerToStop(view);
        // After a refresh the list still holds three events, not a second copy.
        assertEquals(Arrays.asList("Tech Symposium", "Sports Day", "Cultural Night"), texts(view, R.id.event_title));
        assertEquals("Talks and contests", texts(view, R.id.event_short_desc).get(0));
        // Dates show as a two-digit day, short month name and two-digit year.
        assertEquals("20 Mar 17", texts(view, R.id.event_date).get(0));
        assertEquals("https://campus.example/images/event2.png", images(view, R.id.event_image).get(1));

        ((View) views(view, R.id.event_title).get(1).getParent()).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        assertEquals("Sports Day", title(activity));
        assertEquals("Track and field events on the main ground.", texts(content(activity), R.id.description).get(0));
        assertEquals("https://campus.example/images/event2.png", images(content(activity), R.id.main_backdrop).get(0));
        // The up button finishes the detail activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventFetchFailuresStopTheSpinner() throws Exception {
        signInAsha();
        // An error reply shows "Server Error occurred". A later pull with no server adds no rows
        // and still stops the spinner.
        pointAt("missing/");
        View view = tap(startHome(), R.id.events_card);
        waitForToast("Server Error occurred");
        waitForSpinnerToStop(view);
        pointAtNoServer();
        pull(view);
        waitForSpinnerToStop(view);
        assertEquals(0, views(view, R.id.event_title).size());
    }

    @Test
    public void internalsShowOnlyTheMarksGiven() {
        signInAsha();
        View view = tap(startHome(), R.id.marks_card);
        waitForText(view, R.id.subject_name, "data structures laboratory");
        pull(view);
        waitForSpinnerToStop(view);
        assertEquals(Arrays.asList("data structures", "operating systems", "data structures laboratory"),
                texts(view, R.id.subject_name));
        // The second card's six mark views: only the marks given for that course are visible.
        List<View> card = Arrays.asList(views(view, R.id.internal_1).get(1), views(view, R.id.internal_2).get(1),
                views(view, R.id.internal_3).get(1), views(view, R.id.models).get(1),
                views(view, R.id.assignment).get(1), views(view, R.id.cam).get(1));
        int[] visibility = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < card.size(); i++) {
            assertEquals(visibility[i], card.get(i).getVisibility());
        }
        assertEquals("Internal - II : 41", texts(view, R.id.internal_2).get(1));
        assertEquals("Assignment : 8", texts(view, R.id.assignment).get(1));
        // Cam is read from the first card, whose value the second card hides.
        assertEquals("Cam : 44", texts(view, R.id.cam).get(0));
    }

    @Test
    public void newsFeedIsNewestFirst() {
        signInAsha();
        View view = tap(startHome(), R.id.more_news);
        waitForText(view, R.id.event_title, "Semester fees due");
        pull(view);
        waitForSpinnerToStop(view);
        // News is ordered newest first by date.
        assertEquals(Arrays.asList("Library closed", "Model exams", "Semester fees due"), texts(view, R.id.event_title));
        assertEquals(Arrays.asList("10 Mar 17", "05 Mar 17", "01 Mar 17"), texts(view, R.id.event_date));
        assertEquals("Closed on Saturday", texts(view, R.id.event_short_desc).get(0));
        assertEquals("https://campus.example/images/notice2.png", images(view, R.id.event_image).get(0));
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        signInAsha();
        pointAtNoServer();
        HomeActivity home = startHome();
        // Both screens show the same toast on a network failure and stop their spinners.
        for (int id : new int[] {R.id.marks_card, R.id.more_news}) {
            View view = tap(home, id);
            waitForToast("Error Network");
            waitForSpinnerToStop(view);
            open(home, R.id.home_button);
        }
        // The silent server accepts connections but never answers, so both requests stay pending
        // after their screens are left. Closing the socket fails both, and each still shows a
        // toast.
        ServerSocket silent = pointAtSilentServer();
        for (int id : new int[] {R.id.marks_card, R.id.more_news}) {
            tap(home, id);
            back(home);
        }
        ShadowToast.reset();
        silent.close();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("Error Network", ShadowToast.getTextOfLatestToast());
    }
}
