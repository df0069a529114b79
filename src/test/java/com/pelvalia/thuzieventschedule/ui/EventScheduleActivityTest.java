/*
 * Drives the event schedule screen through an AppDriver under Robolectric, opening it by deep link
 * or from the home menu. The tests act on it with real touch events, list item clicks and back
 * presses, then read the listed titles, the screen's texts, the "Answers" log and the default
 * shared preferences. Each helper that acts runs the driver for a fixed time afterwards, so posted
 * work has landed before the next assertion. Because the before-each hook selects evt-2, every
 * test sees the two-day schedule in the class comment.
 */
package com.pelvalia.thuzieventschedule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvalia.thuzieventschedule.models.EventSchedule;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;
import com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** Event evt-2's schedule: 10/14 has act-1 to act-4 (9:00AM, two at 10:30AM, 12:00PM), 10/15 has act-5 and act-6. */
@RunWith(RobolectricTestRunner.class)
public class EventScheduleActivityTest extends AppTest {
    /**
     * Replaced by open on each launch, so touch, select, click and back always drive the screen of
     * the most recent launch.
     */
    private AppDriver driver = new AppDriver();

    @Before
    public void selectEvent() throws Exception {
        selectEvent("evt-2");
    }

    private EventScheduleActivity open(String route) {
        driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/" + route)));
        EventScheduleActivity schedule = driver.runUntil(EventScheduleActivity.class, 3000);
        driver.run(1500);
        return schedule;
    }

    /** Titles of the listed activities. */
    private List<String> titles(Activity screen) {
        // Each item must be an EventActivityViewModel or the cast fails; an empty list gives an
        // empty result.
        ListView list = screen.findViewById(R.id.eventListView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((EventActivityViewModel) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Touches the child of a bar that shows the text, as a finger does. */
    private void touch(ViewGroup bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // The time bar's children are TextViews, while a date bar child is a layout holding a
            // dateSelectorText view; any other kind of child gives a null label.
            TextView label = child instanceof TextView ? (TextView) child : child.findViewById(R.id.dateSelectorText);
            if (label.getText().toString().equals(text)) {
                // getX and getY are relative to the bar, so this hits the child's centre (a child
                // at x=100 and 80 wide is touched at 140); equal start and end X make the gesture
                // a plain tap.
                gesture(bar, child.getX() + child.getWidth() / 2f, child.getX() + child.getWidth() / 2f, child.getY() + child.getHeight() / 2f);
                driver.run(300);
                return;
            }
        }
        // Fails the test naming the text, so a missing date or time is reported rather than
        // silently skipped.
        throw new AssertionError(text + " not in the bar");
    }

    /**
     * All events share one down time, with the move 20 ms and the up 40 ms after it; a move is
     * sent only for a swipe, at the midpoint (50 to 250 moves through 150).
     */
    private static void gesture(View view, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private void select(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.eventListView);
        // Passes a freshly built row view for the position and uses the position as the id, which
        // reaches the list's item click listener without the row having to be on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        driver.run(1000);
    }

    private static boolean logged(String entry) {
        // Matches the whole message exactly, so "AddToMyEvents {EventActivityId=act-2}" does not
        // match an entry for another id.
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals(entry));
    }

    /**
     * Each index steps one level down from the view with id bar, and every view on the way but the
     * last must be a ViewGroup; (bar, 1, 0) is the first child of the bar's second child.
     */
    private static View child(Activity screen, int bar, int... path) {
        View view = screen.findViewById(bar);
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    private void click(View view) {
        view.performClick();
        driver.run(300);
    }

    private void back(EventScheduleActivity screen) {
        // Going through the dispatcher lets the screen's own back callbacks run, which is how a
        // detail page closes back to the list here.
        screen.getOnBackPressedDispatcher().onBackPressed();
        driver.run(1000);
    }

    @Test
    public void datesAndTimesFilterTheListOpenedFromHome() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        NavActivity home = driver.runUntil(NavActivity.class, 3000);
        driver.run(1000);
        // The first home option leads to the schedule; the run afterwards gives the list time to
        // load.
        driver.tap(home.findViewById(R.id.navViewOptionList), 0);
        EventScheduleActivity schedule = driver.runUntil(EventScheduleActivity.class, 3000);
        driver.run(1500);
        assertTrue(AppDriver.texts(schedule).containsAll(List.of("Northside Tech Summit", "Schedule", "Tue\n10/14", "Wed\n10/15")));
        ListView list = schedule.findViewById(R.id.eventListView);
        // Builds the row for position 1 directly to read its generated subtitle, which joins the
        // room and the start and end times.
        TextView generated = list.getAdapter().getView(1, null, list).findViewById(R.id.eventItemSubtitle);
        assertEquals("Hall B | 10:30AM - 11:30AM", generated.getText().toString());
        // The unfiltered day lists its two 10:30AM items in the opposite order from the
        // time-filtered list checked below.
        assertEquals(List.of("Opening keynote", "Offline-first apps", "Hands-on: accessible layouts", "Lunch and demos"), titles(schedule));

        touch(schedule.findViewById(R.id.eventScheduleDateBar), "Wed\n10/15");
        assertEquals(List.of("Testing on the JVM", "Closing panel"), titles(schedule));
        // The date goes back to Tue first so the time bar offers Tue's times, 10:30AM among them.
        touch(schedule.findViewById(R.id.eventScheduleDateBar), "Tue\n10/14");
        touch(schedule.findViewById(R.id.eventScheduleTimeBar), "10:30AM");
        assertEquals(List.of("Hands-on: accessible layouts", "Offline-first apps"), titles(schedule));
        // Touching the already selected time clears the time filter rather than keeping it.
        touch(schedule.findViewById(R.id.eventScheduleTimeBar), "10:30AM");
        assertEquals("the selected time again shows all", 4, titles(schedule).size());
    }

    @Test
    public void daysAndTimesAreTheEventsOnADeviceInAnotherZone() {
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // 13 hours ahead of the event's -04:00
        try {
            EventScheduleActivity schedule = open("Schedule");
            // act-6 at 4:00PM -04:00 falls on 10/16 in Tokyo time, so its absence shows that days
            // are taken in the event's zone.
            assertFalse("act-6 (10/15 4:00PM) makes no 10/16", AppDriver.texts(schedule).contains("Thu\n10/16"));
            // 12:00PM at -04:00 would be 1:00AM in Tokyo; finding it under 12:00PM shows that
            // times also stay in the event's zone.
            touch(schedule.findViewById(R.id.eventScheduleTimeBar), "12:00PM");
            assertEquals(List.of("Lunch and demos"), titles(schedule));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void aScheduleWithoutAListTemplateStillGetsItsDates() throws Exception {
        // The view model is built directly, with no activity, to check date building on its own.
        EventScheduleViewModel model = new EventScheduleViewModel(null, "none", false);
        model.onDataLoaded(new EventSchedule()); // no templates
        // Polls every 50 ms for up to 5 s, because the loop allows the dates to be set after
        // onDataLoaded returns; the assertion below still runs once time is up.
        for (long end = System.currentTimeMillis() + 5000; model.getEventDates().size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals(2, model.getEventDates().size());
    }

    @Test
    public void detailPagesByButtonsAndSwipesAndBackReturnsToTheList() {
        EventScheduleActivity schedule = open("Schedule");
        touch(schedule.findViewById(R.id.eventScheduleDateBar), "Wed\n10/15");
        // Wed's first item is act-5, which the log entry below names.
        select(schedule, 0);
        assertTrue(AppDriver.texts(schedule).containsAll(List.of("Testing on the JVM", "Hall B | 9:30AM - 10:30AM", "Fast Android tests without a device.")));
        assertTrue(logged("ViewActivityInSchedule {EventActivityId=act-5}"));

        // Child 1 of the nav bar moves to the next activity; pressed twice from the first of Wed's
        // two, it stays on the last.
        click(child(schedule, R.id.activity_detail_nav_bar, 1));
        click(child(schedule, R.id.activity_detail_nav_bar, 1));
        assertTrue("the last stays", AppDriver.texts(schedule).contains("Closing panel"));
        // A rightward swipe goes to the previous activity and a leftward one, below, goes to the
        // next.
        gesture(schedule.findViewById(R.id.eventDetailScrollView), 50, 250, 200);
        driver.run(300);
        assertTrue(AppDriver.texts(schedule).contains("Testing on the JVM"));
        gesture(schedule.findViewById(R.id.eventDetailScrollView), 250, 50, 200);
        driver.run(300);
        assertTrue(AppDriver.texts(schedule).contains("Closing panel"));
        // Child 0 of the nav bar moves to the previous activity.
        click(child(schedule, R.id.activity_detail_nav_bar, 0));
        assertTrue(AppDriver.texts(schedule).contains("Testing on the JVM"));

        back(schedule);
        // Back closes the detail and the list keeps the Wed filter.
        assertEquals(List.of("Testing on the JVM", "Closing panel"), titles(schedule));
    }

    @Test
    public void addedActivityIsListedUnderMyScheduleOnANewStartUntilDropped() {
        EventScheduleActivity schedule = open("Schedule");
        // Position 1 of Tue is act-2, "Offline-first apps".
        select(schedule, 1);
        // The first child of the button bar adds the activity to my schedule and, once added,
        // removes it.
        Button addRemove = (Button) child(schedule, R.id.activity_detail_button_bar, 0);
        click(addRemove);
        assertEquals("Remove from my schedule", addRemove.getText().toString());
        assertTrue(logged("AddToMyEvents {EventActivityId=act-2}"));
        back(schedule);
        // The first view inside the filter bar's second child limits the list to my schedule.
        click(child(schedule, R.id.eventScheduleFilterButtonBar, 1, 0));
        assertEquals(List.of("Offline-first apps"), titles(schedule));
        // Kept in the default preferences as a set of activity ids under "myEvents" plus the event
        // id.
        assertEquals(Set.of("act-2"), PreferenceManager.getDefaultSharedPreferences(schedule).getStringSet("myEventsevt-2", null));

        // A new launch with a new driver still lists act-2, because the stored set outlives the
        // first screen.
        EventScheduleActivity again = open("MySchedule");
        assertEquals(List.of("Offline-first apps"), titles(again));
        select(again, 0);
        click(child(again, R.id.activity_detail_button_bar, 0));
        assertTrue(logged("RemoveFromMyEvents {EventActivityId=act-2}"));
        back(again);
        // After removal the my-schedule list is empty.
        assertEquals(List.of(), titles(again));
    }
}
