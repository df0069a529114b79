/*
 * Robolectric tests of how StartupActivity handles its launch intent. A goTo link opens its route
 * without the splash, and an auth link sets the event but stores only QR-1001, not QR-9999. A
 * deepLink push opens its target route. A goTo link that names an event finds it even when an
 * earlier listed event lacks StartTimeZone. open launches an intent on a new driver and drives 2
 * s.
 */
package com.pelvalia.thuzicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.preload.PreloadService;
import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest extends AppTest {

    private static AppDriver open(Intent intent) {
        AppDriver driver = new AppDriver();
        driver.launch(intent);
        driver.run(2000);
        return driver;
    }

    @Test
    public void gotoLinkOpensItsRouteInsteadOfTheStartupRoute() {
        AppDriver driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/EventSwitcher")));
        assertTrue(driver.current() instanceof EventSwitcherActivity);
        assertFalse(driver.screens.stream().anyMatch(s -> s instanceof SplashActivity));
    }

    @Test
    public void authLinkStoresTheLinkedQrCodeAndRefusesAnUnknownOne() {
        // The unknown code still selects evt-2 from the link's platformEventId, then leads on to
        // the event switcher.
        AppDriver driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://auth/thuziqr/QR-9999?platformEventId=evt-2")));
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        assertFalse(CurrentUser.hasQRCode());
        assertNotNull(driver.runUntil(EventSwitcherActivity.class, 2000));

        driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://auth/thuziqr/QR-1001?platformEventId=evt-2&attendeeId=A-1001")));
        assertEquals("QR-1001", CurrentUser.getCurrentQRCode());
        // This second launch uses a new driver, so its screens list counts only what this link
        // opened.
        assertEquals("the default route opens once", 2, driver.screens.size());
    }

    @Test
    public void deepLinkPushOpensItsTargetRoute() {
        // The push is a MAIN intent; its type and deepLinkTargetRoute extras alone pick the
        // EventSwitcher route.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "deepLink").putExtra("deepLinkTargetRoute", "EventSwitcher");
        AppDriver driver = open(push);
        assertTrue(driver.current() instanceof EventSwitcherActivity);
        assertFalse(driver.screens.stream().anyMatch(s -> s instanceof SplashActivity));
    }

    @Test
    public void eventLinkFindsItsEventAfterAListedEventMissingItsTimeZone() throws Exception {
        open(new Intent(Intent.ACTION_MAIN)); // caches the event list: evt-1, evt-2
        awaitDownloads();
        // Removes StartTimeZone from the first cached event, writes the list back and deletes its
        // .cache_refresh file before the second launch.
        Path list = Paths.get(ExternalContent.getAbsolutePath(MobileConfigApi.getMobileAppId() + "_platformevent.json"));
        JsonArray events = JsonParser.parseString(Files.readString(list)).getAsJsonArray();
        events.get(0).getAsJsonObject().remove("StartTimeZone");
        Files.writeString(list, events.toString());
        Files.deleteIfExists(Paths.get(list + ".cache_refresh"));

        // Northside is an event name, not a route key, and it must resolve to evt-2 even though
        // the entry listed before it is damaged.
        AppDriver driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Northside")));
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        for (int t = 0; t < 30000 && PreloadService.isActive("evt-2"); t += 100) {
            driver.run(100); // the switch's preload ends within this test
        }
    }
}
