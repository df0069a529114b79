/*
 * Robolectric tests that drive the event switcher through AppDriver. open() launches a view intent
 * for the switcher route and waits up to 3000 ms for the activity. It then runs 500 ms more before
 * the list is read. Each test taps list positions, then checks the screen, outgoing intent or
 * current event that follows.
 */
package com.pelvalia.eventswitcher.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.preload.PreloadService;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.ui.PreloadDialogActivity;
import com.pelvalia.thuziwebview.WebActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items of the served menu: 0 header, 1-2 platformevent evt-1/evt-2, 3 weburl, 4 browserurl, 5 menu "es-more". */
@RunWith(RobolectricTestRunner.class)
public class EventSwitcherActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    private EventSwitcherActivity open() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/EventSwitcher")));
        EventSwitcherActivity menu = driver.runUntil(EventSwitcherActivity.class, 3000);
        driver.run(500);
        return menu;
    }

    private RecyclerView list(EventSwitcherActivity menu) {
        return menu.findViewById(R.id.eventswitcher_menuitem_list);
    }

    @Test
    public void showsServedMenuAndOpensWebAndBrowserUrls() {
        EventSwitcherActivity menu = open();
        assertTrue(menu.findViewById(R.id.eventswitcher_background).getBackground() instanceof BitmapDrawable);
        // Checks that only active buttons become rows: the header plus five.
        assertEquals("header and the five active buttons", 6, list(menu).getAdapter().getItemCount());
        ImageView header = list(menu).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eventswitcher_menuitem_button_image);
        assertNotNull(header.getDrawable());

        // The expected URL keeps its braced event placeholder, so the web screen gets the URL as
        // served.
        driver.tap(list(menu), 3);
        WebActivity web = driver.runUntil(WebActivity.class, 2000);
        assertEquals("http://localhost:8080/files/about.html?event={PelvaliaEventId}", web.getKey("url"));

        driver.tap(list(menu), 4);
        driver.run(1000);
        // The browser item leaves the app, so its view intent is the last one recorded in
        // driver.outside.
        Intent browser = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://localhost:8080/files/tickets.html"), browser.getData());
    }

    @Test
    public void menuButtonsOpenNestedMenusWithTheirActiveButtons() {
        driver.tap(list(open()), 5);
        driver.run(1000);
        // The menu-type item opens a nested switcher, which becomes the current screen.
        EventSwitcherActivity more = (EventSwitcherActivity) driver.current();
        assertEquals("header, Help, Past events", 3, list(more).getAdapter().getItemCount());

        driver.tap(list(more), 2);
        driver.run(1000);
        EventSwitcherActivity past = (EventSwitcherActivity) driver.current();
        // Past events opens a new switcher instance rather than reusing the current one.
        assertTrue(past != more);
        assertEquals("header and the one active recap", 2, list(past).getAdapter().getItemCount());
    }

    @Test
    public void platformEventButtonSwitchesTheEventAndStartsItsPreload() {
        driver.tap(list(open()), 2);
        driver.run(1000);
        assertTrue(driver.screens.stream().anyMatch(s -> s instanceof PreloadDialogActivity));
        // One tap both shows the preload dialog and makes evt-2 the current platform event.
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        // Capped at 300 steps of 100 ms, so waiting stops after about 30 seconds of driver time.
        for (int n = 0; n < 300 && PreloadService.isActive("evt-2"); n++) {
            driver.run(100); // lets the preload end, so that it leaves nothing running
        }
    }
}
