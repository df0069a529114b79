/*
 * Robolectric tests, in the native graphics mode, of evt-2's badges grid. After checking in, the
 * earned badge shows its image and the other badge shows its locked image, and tapping the earned
 * badge opens a detail dialog with its title, text and image. A Columns nav argument on the route
 * limits each badge's width to its cell. Each test drives the app through the one driver field.
 */
package com.pelvalia.thuzibadges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.thuzicheckin.ui.CheckinActivity;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;

/** evt-2's Badges route: badge-arrived is awarded for checking in (ci-summit), badge-winner for winning the draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgesActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void checkedInAttendeeSeesArrivedUnlockedOthersLockedAndTheDetail() throws Exception {
        // Checking in with QR-1001 earns badge-arrived; item 3 of the side menu on the Home
        // NavActivity is Badges.
        openEventRoute(driver, "CheckIn", "QR-1001", CheckinActivity.class);
        driver.tap(awaitScreen(driver, NavActivity.class).findViewById(R.id.base_sidenav_list), 3);
        BadgesActivity badges = awaitScreen(driver, BadgesActivity.class);
        driver.run(1000);

        RecyclerView grid = badges.findViewById(R.id.badgeView);
        assertEquals(2, grid.getAdapter().getItemCount());
        View arrived = grid.getChildAt(0).findViewById(R.id.badge_item_image);
        assertTrue(shows(driver, arrived, "badge_arrived.png"));
        assertTrue(shows(driver, grid.getChildAt(1).findViewById(R.id.badge_item_image), "badge_winner_locked.png"));

        long now = SystemClock.uptimeMillis();
        // The tap point is the image's centre shifted by its cell's position, because the touch is
        // dispatched in the grid's coordinates.
        float x = arrived.getWidth() / 2f + grid.getChildAt(0).getX(), y = arrived.getHeight() / 2f + grid.getChildAt(0).getY();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed 50 ms later by an up at the same point makes a tap, well inside the
        // long-press timeout.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        driver.run(1000);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Arrived", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Checked in at the summit.", ((TextView) detail.findViewById(R.id.text_dialog)).getText().toString());
        assertTrue(shows(driver, detail.findViewById(R.id.cdimageView), "badge_arrived.png"));
    }

    @Test
    public void theRoutesColumnsSizeTheBadgesToTheirCells() throws Exception {
        selectEvent("evt-2");
        // Puts Columns = 3 into a new, mutable NavArgs map on the Badges route before the launch.
        MobileAppRepository.getRouteByKey("Badges").NavArgs = new HashMap<>(Collections.singletonMap("Columns", "3"));
        // Sets the QR code directly instead of going through a check-in.
        CurrentUser.setCurrentQRCode("QR-1001");
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Badges")));
        RecyclerView grid = awaitScreen(driver, BadgesActivity.class).findViewById(R.id.badgeView);
        // Integer division sets the limit: for example, a 1080 px grid allows image widths up to
        // 360 px.
        assertTrue(grid.getChildAt(0).findViewById(R.id.badge_item_image).getLayoutParams().width <= grid.getWidth() / 3);
    }
}
