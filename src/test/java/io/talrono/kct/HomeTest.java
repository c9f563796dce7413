/*
 * Checks the home screen's attendance card, banners, news and navigation against the test server
 * from TestSupport. The address is switched with pointAt, pointAtNoServer or an unserved path to
 * cover stored data, fetched data and failures. Sign-in state is set up by signInAsha instead of
 * going through the login screen.
 */
package io.talrono.kct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;

import io.talrono.kct.data.Notification;
import io.talrono.kct.data.SubjectAttendance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import retrofit2.Call;

public class HomeTest extends TestSupport {

    @Test
    public void attendanceCardShowsStoredThenFetchedPercent() throws Exception {
        signInAsha();
        // Stored record: 1 present, 1 on medical leave and 1 on duty out of 4 periods gives
        // (1+1+1)/4 = 75 %.
        store(SubjectAttendance.class, "{\"id\":1,\"coursecode\":\"U14CST401\",\"coursename\":\"DS\","
                + "\"P\":1,\"ML\":1,\"OD\":1,\"actualperiodcount\":4}");
        // With no server reachable, the card can only show the stored value.
        pointAtNoServer();
        assertEquals("75 %", texts(content(startHome()), R.id.a_percent).get(0));
        // Fetched: 40 present, 2 on medical leave and 3 on duty of 50
        pointAt("");
        // (40+2+3)/50 = 90 %, replacing the stored figure once the reply has been saved.
        waitForText(content(startHome()), R.id.a_percent, "90 %");
    }

    @Test
    public void bannersShowOneAtATimeEveryThreeSeconds() {
        signInAsha();
        SliderLayout slider = find(content(startHome()), SliderLayout.class);
        HashSet<String> shown = new HashSet<>();
        // In each pass, idling 2900 ms then 100 ms steps the main looper up to the three-second
        // switch. Only one slide may be laid out at a time, and the three passes must collect
        // three different descriptions.
        for (int i = 0; i < 3; i++) {
            shown.add(slider.getCurrentSlider().getDescription());
            assertEquals(1, slider.getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertTrue(shown.contains(slider.getCurrentSlider().getDescription()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(new HashSet<>(Arrays.asList("KICS Trophy 2016", "Campus Fest 2017",
                "Teacher's Day Celebration")), shown);
    }

    @Test
    public void newestNewsIsFetchedWhenNothingIsStored() {
        signInAsha();
        // The activity is held before resume so the loading view can be seen while visible, before
        // the reply is drawn.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        View view = content(controller.get());
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());
        controller.resume().visible();
        waitForText(view, R.id.news_title, "Model exams");
        assertEquals("The model examination timetable is on the notice board.", texts(view, R.id.news_description).get(0));
        assertEquals("https://campus.example/images/notice3.png", images(view, R.id.news_image).get(0));
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void storedNewsShowsWithoutARequest() throws Exception {
        signInAsha();
        pointAtNoServer();
        // Of two stored notifications, the one with the higher id, 9, is shown. No request is
        // made, so notificationsCall stays null.
        store(Notification.class, "{\"id\":4,\"title\":\"Old\",\"description\":\"Older news\",\"icon_image\":\"/a.png\"}");
        store(Notification.class, "{\"id\":9,\"title\":\"Bus routes\",\"description\":\"New routes\",\"icon_image\":\"/bus.png\"}");
        HomeActivity home = startHome();
        assertEquals("Bus routes", texts(content(home), R.id.news_title).get(0));
        // Image paths from the server are resolved against the server address.
        assertEquals("https://campus.example/bus.png", images(content(home), R.id.news_image).get(0));
        assertNull(((HomeFragment) screen(home)).notificationsCall);
        assertEquals(View.GONE, content(home).findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void newsServerErrorIsShownAndRequestCancelledOnLeaving() {
        signInAsha();
        // The news request gets an error reply instead of failing to connect. It must show its
        // toast and hide the loading view.
        pointAt("missing/");
        HomeActivity home = startHome();
        waitForToast("Some Server Error!!!");
        assertEquals(View.GONE, content(home).findViewById(R.id.loading).getVisibility());

        // setup runs the lifecycle through resume, so a news request is in flight, and tearing the
        // activity down must cancel it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Call<?> call = ((HomeFragment) screen(controller.get())).notificationsCall;
        controller.pause().stop().destroy();
        assertTrue(call.isCanceled());
    }

    @Test
    public void everyScreenIsReachedFromHomeAndComesBack() {
        signInAsha();
        HomeActivity home = startHome();
        assertEquals("Home", title(home));
        // The first four ids are views on the home screen, which are tapped. The last three are
        // menu items, which are opened. After each screen and its title are checked, the home item
        // must bring back Home.
        int[] ids = {R.id.attendance_card, R.id.events_card, R.id.marks_card, R.id.more_news,
                R.id.map_button, R.id.profile, R.id.quiz};
        Class<?>[] screens = {AttendanceFragment.class, EventListFragment.class, InternalsFragment.class,
                NewsFragment.class, MapFragment.class, ProfileFragment.class, QuizFragment.class};
        String[] titles = {"Attendance", "Events", "Results-Internals", "News Feed", "Campus Map", "Profile", "Quiz"};
        for (int i = 0; i < ids.length; i++) {
            if (i < 4) {
                tap(home, ids[i]);
            } else {
                open(home, ids[i]);
            }
            assertEquals(screens[i], screen(home).getClass());
            assertEquals(titles[i], title(home));
            open(home, R.id.home_button);
            assertEquals(HomeFragment.class, screen(home).getClass());
            assertEquals("Home", title(home));
        }
        // Only these three cards log select_content, with item_name and item_id both set to the
        // card's name.
        for (String item : new String[] {"attendance", "events", "marks"}) {
            assertTrue(logs("FA").contains("Logging event: select_content, Bundle[{item_name=" + item
                    + ", item_id=" + item + "}]"));
        }
        home.findViewById(R.id.invite).performClick();
        // The invite is a chooser wrapping an ACTION_SEND intent that carries the invite text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(home.getString(R.string.invite_text), invite.getStringExtra(Intent.EXTRA_TEXT));
    }
}
