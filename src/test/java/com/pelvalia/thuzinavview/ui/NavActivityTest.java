/*
 * Robolectric tests that drive event evt-2's navigation screens through an AppDriver, the way a
 * user would. Setup selects the event, opens Home through its deep link and keeps the NavActivity
 * it lands on. Tests tap list positions found with homeButton, let the driver run, and then
 * inspect whichever NavActivity is in front. The logout test depends on clearing CurrentUser's
 * event and then routing to Home again. That makes a new NavActivity whose option list is built
 * without an event.
 */
package com.pelvalia.thuzinavview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Event evt-2's Home, a grid of two columns whose buttons 6 and 10 are Sponsors and Log out; Sponsors, a list. */
@RunWith(RobolectricTestRunner.class)
public class NavActivityTest extends AppTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and its
     * own home.
     */
    private final AppDriver driver = new AppDriver();
    private NavActivity home;

    @Before
    public void openEventHome() throws Exception {
        // The event is selected before the launch so that the Home route opens with evt-2's
        // configuration.
        selectEvent("evt-2");
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        // This waits, within a budget of 3000, until a NavActivity is in front. The extra run
        // after it gives the option list time to fill before tests count or tap its items.
        home = driver.runUntil(NavActivity.class, 3000);
        driver.run(1000);
    }

    private static RecyclerView list(NavActivity nav) {
        return nav.findViewById(R.id.navViewOptionList);
    }

    /** The nav view in front once the app has run a while. */
    private NavActivity next() {
        // The cast throws ClassCastException if the route opened something other than a nav view,
        // and that fails the test.
        driver.run(1500);
        return (NavActivity) driver.current();
    }

    @Test
    public void homeIsAGridWhoseButtonsRouteToTheSponsorsList() {
        // Home is a grid, so its layout manager must be a GridLayoutManager. A plain list would
        // fail here on the cast.
        assertEquals(2, ((GridLayoutManager) list(home).getLayoutManager()).getSpanCount());
        driver.tap(list(home), homeButton("Sponsors"));
        NavActivity sponsors = next();
        assertEquals("Sponsors", sponsors.getRouteKey());
        assertFalse(list(sponsors).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(AppDriver.texts(sponsors).containsAll(java.util.Arrays.asList("Gold sponsor", "All events")));

        // Tapping position 1 of the Sponsors list must leave the nav view and open the event
        // switcher.
        driver.tap(list(sponsors), 1);
        assertNotNull(driver.runUntil(EventSwitcherActivity.class, 3000));
    }

    @Test
    public void logoutOptionIsOfferedOnlyWhileAnEventIsSelected() {
        int offered = list(home).getAdapter().getItemCount();
        driver.tap(list(home), homeButton("Logout"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.confirm_logout), shadowOf(dialog).getMessage().toString());
        // The negative button cancels the confirmation, so the user is not logged out and the rest
        // of the test runs with the same session.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        CurrentUser.setCurrentPlatformEvent(null); // a nav view opened with no event selected
        AppRouter.routeTo(home, "Home");
        NavActivity noEvent = next();
        // Reference inequality shows that routing built a new activity and did not reuse home.
        assertTrue(noEvent != home);
        // The count must be exactly one below Home's count with an event selected: only the logout
        // entry goes.
        assertEquals(offered - 1, list(noEvent).getAdapter().getItemCount());
        assertFalse(AppDriver.texts(noEvent).contains("Log out"));
    }
}
