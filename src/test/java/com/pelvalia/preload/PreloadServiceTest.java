/*
 * Robolectric tests that drive the app through AppDriver against the stub backend in `server` to
 * check event-switch preloading. They check that a switch shows a progress dialog, that the
 * critical assets are cached before the event's first screen opens, and that the rest follow. They
 * check the ready and failed notifications, which are posted under the event id's hashCode. They
 * also check that a switch replaces the cached MobileApp, that a preloaded file feeds the image
 * loader without a fetch, and that a missing asset fails only its own task. Cache state is read
 * from files at ExternalContent paths, and background work is awaited by polling in short driver
 * steps up to a fixed bound.
 */
package com.pelvalia.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.models.elements.Asset;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzicore.ui.PreloadDialogActivity;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreloadServiceTest extends AppTest {

    /**
     * Returns true only if every named file exists at its ExternalContent absolute path, and stops
     * at the first missing one; with no names it returns true. For example, cached("a.png",
     * "b.png") with only a.png on disk checks both files and returns false.
     */
    private static boolean cached(String... names) {
        for (String name : names) {
            if (!new File(ExternalContent.getAbsolutePath(name)).exists()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void switchingEventShowsProgressOpensTheEventAfterCriticalPreloadsAndNotifiesWhenDone() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN));
        EventSwitcherActivity switcher = driver.runUntil(EventSwitcherActivity.class, 5000);
        driver.tap(switcher.findViewById(R.id.eventswitcher_menuitem_list), 2); // Northside (evt-2)

        // The preload dialog must appear within 500 ms of the tap, and its first status names the
        // event that is being prepared.
        PreloadDialogActivity dialog = driver.runUntil(PreloadDialogActivity.class, 500);
        TextView status = dialog.findViewById(R.id.preload_status);
        assertEquals("Preparing Northside Tech Summit…", status.getText().toString());
        // The walkthrough must open while the status still reads a count out of 18, so the event
        // opens before the whole preload ends.
        assertNotNull(driver.runUntil(WalkthroughActivity.class, 30000));
        assertTrue(status.getText().toString().matches("Loading \\d+ of 18"));
        assertTrue("the critical preloads ran first", cached("wt_page3_footer.png", "home_scantowin.png", "reg_optin_off.png", "pass_scan.png"));

        // This waits at most 300 steps of 100 ms, and leaves early once evt-2's preload is no
        // longer active, so the checks below see its final state.
        for (int t = 0; t < 30000 && PreloadService.isActive("evt-2"); t += 100) {
            driver.run(100);
        }
        assertTrue("the others too (schedule, side menu)", cached("sched_btn_drop.png", "side_logout.png"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The ready and failed notices of an event both use the event id's hashCode as their id,
        // and the failure test looks its notice up the same way.
        Notification done = shadowOf(manager).getNotification("evt-2".hashCode());
        assertEquals("Northside Tech Summit is ready", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent acts as the user's tap on the notice: it must open the
        // splash, which finishes within the following 3 s.
        done.contentIntent.send();
        SplashActivity splash = driver.runUntil(SplashActivity.class, 500);
        driver.run(3000);
        assertTrue("the event's startup route runs on", splash.isFinishing());
    }

    @Test
    public void anEventSwitchReplacesTheCachedMobileAppWithTheServedOne() throws Exception {
        // Writes a cached copy of the served evt-2 MobileApp in which the Standard default route
        // is Schedule instead of Walkthrough. Reading back Walkthrough after the switch shows that
        // the served copy won.
        String served = new String(Files.readAllBytes(Paths.get("stubs/server/data/config/events/evt-2/mobileapp.json")), StandardCharsets.UTF_8);
        File cached = new File(ExternalContent.getAbsolutePath("event-app_evt-2_mobileapp.json"));
        // Creates the ExternalContent directory first, because the write needs its parent
        // directory to exist.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), served.replace("\"Standard\": \"Walkthrough\"", "\"Standard\": \"Schedule\"").getBytes(StandardCharsets.UTF_8));

        selectEvent("evt-2"); // as PreloadService.switchEvent does
        assertEquals("Walkthrough", MobileAppRepository.getMobileApp().getDefRoute("Standard"));
    }

    @Test
    public void aSwitchThatFailsIsNotifiedAsFailedNotAsReady() throws Exception {
        // The event is set directly, with no switch, so performPreload works on evt-2 while the
        // backend is stopped.
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync("evt-2"));
        server.stop(); // no network: the event's MobileApp cannot load
        try {
            AppDriver driver = new AppDriver();
            PreloadService.performPreload(RuntimeEnvironment.getApplication());
            driver.run(100);
            for (int t = 0; t < 10000 && PreloadService.isActive("evt-2"); t += 100) {
                driver.run(100);
            }
        } finally {
            // The finally brings the backend back on 8080 however the preload loop ends.
            server = BackendServer.start(8080);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(manager).getNotification("evt-2".hashCode());
        // The text carries the exception's simple class name, and it must not be the ready text.
        assertEquals("Preload failed: FileNotFoundException", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPreloadedImageLoadsFromItsFileWithoutAFetch() throws Exception {
        Asset asset = new Asset();
        // The bitmap can only come from the file copied under HashKeyFileName; home_header.png is
        // copied from the stub data only to give that file valid image bytes.
        asset.URL = "http://localhost:8080/files/offline_header.png"; // not served: only the preloaded file has it
        asset.HashKeyFileName = "offline_header.png";
        File file = new File(ExternalContent.getAbsolutePath(asset.HashKeyFileName));
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/files/home_header.png"), file.toPath());
        VolleyAssetMgr.downloadFileToCache(asset).run(); // the file is there: the preload hands it to the image loader

        // A one-element array lets the anonymous listener write its result back, because a local
        // captured by it must be effectively final.
        Bitmap[] loaded = new Bitmap[1];
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VolleyAssetMgr.getInstance().loadAssetContent(screen, null, asset, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                loaded[0] = response.getBitmap();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Polls for up to 10 s in 100 ms steps; onErrorResponse does nothing, so an error leaves
        // loaded[0] null and fails the assertion below.
        for (int t = 0; t < 10000 && loaded[0] == null; t += 100) {
            new AppDriver().run(100);
        }
        assertNotNull(loaded[0]);
    }

    @Test
    public void anAssetTheServerLacksFailsOnlyItsTask() throws Exception {
        // Selecting evt-2 and reloading its MobileApp gives the application a preload whose module
        // key is Sponsors; get() throws if there is none.
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync("evt-2"));
        MobileAppRepository.reinitializeMobileApp();
        AbsPreload sponsors = PelvaliaApplication.getCurrentApplication().getPreloads().stream()
                .filter(preload -> "Sponsors".equals(preload.getModuleKey())).findFirst().get();
        Future<?> done = Executors.newSingleThreadExecutor().submit(() -> {
            sponsors.run(); // off the main thread, as the service runs it: Volley answers through the main looper
            return null;
        });
        // The main thread drives the looper in 50 ms steps while the worker thread waits on
        // Volley, for up to 10 s. done.get then rethrows any exception from run(), or times out
        // after 1 s.
        for (int t = 0; t < 10000 && !done.isDone(); t += 50) {
            new AppDriver().run(50);
        }
        done.get(1, TimeUnit.SECONDS);

        // Of its four tasks exactly one fails and sponsor_gold.png stays uncached, while the three
        // other files still get written.
        assertEquals(4, sponsors.getTaskCount());
        assertEquals(1, sponsors.getFailedTasks().size());
        assertFalse(cached("sponsor_gold.png"));
        assertTrue("the tasks after it still ran", cached("home_background.png", "home_header.png", "home_events.png"));
    }
}
