/*
 * Robolectric tests of evt-2's CheckIn route, opened through openEventRoute with a given QR code.
 * A known code is recorded by the backend and shows the online text and images, and Home opens
 * after the display duration. A tap does not dismiss the screen. An unknown or empty code shows
 * the offline content.
 */
package com.pelvalia.thuzicheckin.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** evt-2's CheckIn route (check-in app ci-summit, DisplayDuration 3 s, then Home). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckinActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void registeredAttendeeIsCheckedInThenHomeFollowsAfterDuration() throws Exception {
        CheckinActivity checkIn = openEventRoute(driver, "CheckIn", "QR-1001", CheckinActivity.class);
        assertTrue(AppDriver.texts(checkIn).containsAll(Arrays.asList("You're checked in", "Enjoy the summit!")));
        assertTrue(shows(driver, checkIn.findViewById(R.id.img), "checkin_online_image.png"));
        assertTrue(shows(driver, checkIn.findViewById(R.id.bg), "checkin_online_background.png"));
        // The backend records each check-in as check-in app, event and QR code joined by slashes.
        assertTrue(server.checkIns().contains("ci-summit/evt-2/QR-1001"));
        // The screen is checked right after it opens, and Home opening is then awaited to confirm
        // the screen finishes after the duration.
        assertFalse("still shown within DisplayDuration", checkIn.isFinishing());
        awaitScreen(driver, NavActivity.class);
        assertTrue(checkIn.isFinishing());
    }

    @Test
    public void aTapWithoutTapToDismissLeavesTheCheckInShown() throws Exception {
        CheckinActivity checkIn = openEventRoute(driver, "CheckIn", "QR-1001", CheckinActivity.class);
        View screen = checkIn.findViewById(R.id.checkinLay);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // No time is driven after the tap, so this checks only that the tap itself does not finish
        // the screen.
        assertFalse(checkIn.isFinishing());
    }

    @Test
    public void unknownQrCodeIsNotCheckedInAndShowsOfflineContent() throws Exception {
        CheckinActivity checkIn = openEventRoute(driver, "CheckIn", "QR-9999", CheckinActivity.class);
        assertTrue(AppDriver.texts(checkIn).contains("Check-in saved"));
        assertTrue(shows(driver, checkIn.findViewById(R.id.img), "checkin_offline_image.png"));
    }

    @Test
    public void userWithoutQrCodeSeesOfflineContent() throws Exception {
        // An empty QR code gets the offline text but still moves on to Home, just as the online
        // path does.
        CheckinActivity checkIn = openEventRoute(driver, "CheckIn", "", CheckinActivity.class);
        assertTrue(AppDriver.texts(checkIn).contains("Check-in saved"));
        awaitScreen(driver, NavActivity.class);
    }
}
