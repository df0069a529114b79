/*
 * Robolectric tests of the navigation shell on evt-2's Home. Before each test, openEventHome opens
 * Home with the driver and keeps its side menu list. The menu's eight items are tapped by
 * position, following the class comment: 4 is Events, 5 Settings and 6 Log out. The nav bar's left
 * button opens the drawer and its right button opens the event switcher.
 */
package com.pelvalia.thuzicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Event evt-2's Home (a NavActivity) with its side menu: Home, Schedule, My schedule, Badges, Events, Settings, Log out, Event pass. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();
    private NavActivity home;
    private RecyclerView sideMenu;

    @Before
    public void openEventHome() throws Exception {
        home = openEventHome(driver);
        sideMenu = home.findViewById(R.id.base_sidenav_list);
    }

    @Test
    public void navBarAndSideMenuRoute() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.base_navbar).getVisibility());
        assertEquals("Harbor Events", ((TextView) home.findViewById(R.id.navbar_title)).getText().toString());
        assertEquals(8, sideMenu.getAdapter().getItemCount());
        home.findViewById(R.id.navbar_left_button).performClick();
        driver.run(500);
        DrawerLayout drawer = home.findViewById(R.id.base_drawer);
        drawer.computeScroll(); // the frame a device draws ends the slide
        driver.run(100);
        // The drawer counts as open only after the 500 ms run, the computeScroll call and a
        // further run.
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        driver.tap(sideMenu, 5);
        driver.run(100);
        // Settings leaves the app: the last intent recorded in driver.outside must open this
        // package's application details.
        Intent settings = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.telrenia.module.eventappmodule"), settings.getData());

        driver.tap(sideMenu, 4);
        home.findViewById(R.id.navbar_right_button).performClick();
        driver.run(1000);
        // Two switcher screens are expected in driver.screens: one from menu item 4 and one from
        // the right nav button.
        assertEquals("side menu and nav bar open the event switcher", 2,
                driver.screens.stream().filter(s -> s instanceof EventSwitcherActivity).count());
    }

    @Test
    public void logoutAsksFirstAndOnlyContinueLogsOut() {
        driver.tap(sideMenu, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.confirm_logout), shadowOf(dialog).getMessage().toString());
        // Cancelling closes the dialog, keeps evt-2 as the event and leaves Home as the current
        // screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.run(1000);
        assertFalse(dialog.isShowing());
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        assertEquals(home, driver.current());

        driver.tap(sideMenu, 6);
        // Confirming opens the splash within 3 s and clears the current event.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.runUntil(SplashActivity.class, 3000) != null);
        assertNull(CurrentUser.getCurrentPlatformEvent());
        driver.run(1000); // the splash's image loads end within this test
    }
}
