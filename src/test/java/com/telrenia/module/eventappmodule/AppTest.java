package com.telrenia.module.eventappmodule;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzinavview.ui.NavActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Runs the backend stand-in on the port the app's api_base_url names, and forgets the event a test switched to and
 * the user it registered: the app keeps them in static fields, which would outlive the test.
 */
public abstract class AppTest {
    /**
     * One server per test class, on 8080, the port every localhost:8080 URL in the tests expects.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forgetEvent() throws Exception {
        // Cleared even when the test failed, because @After still runs.
        CurrentUser.setCurrentPlatformEvent(null);
        CurrentUser.setCurrentUser(null);
        // the asset queue, a singleton, keeps the cache folder of the test that made it: a new test is a new process
        Field assets = VolleyAssetMgr.class.getDeclaredField("mInstance");
        assets.setAccessible(true);
        assets.set(null, null);
        // the file provider's table of shared folders, made when it first shares a file, keeps them too
        Field shared = FileProvider.class.getDeclaredField("sCache");
        shared.setAccessible(true);
        ((Map<?, ?>) shared.get(null)).clear();
        // Last, so downloads started while the test ran finish before the next test or the next
        // server.
        awaitDownloads();
    }

    /** Waits for the config downloads the app started (the next test's app, or a new stand-in, must not meet them). */
    protected static void awaitDownloads() throws Exception {
        Field downloads = Class.forName("com.pelvalia.thuzicore.api.AppCache").getDeclaredField("_activeDownloads");
        downloads.setAccessible(true);
        List<?> active = (List<?>) downloads.get(null);
        // Gives up silently after 10 s of this machine's clock: a download still running does not
        // fail the test.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The emptiness check is made while holding the list's own monitor.
            synchronized (active) {
                if (active.isEmpty()) {
                    break;
                }
            }
        }
    }

    /** What an event switch to evt-2 leaves (the event, its MobileApp and routes), then its Home by deep link. */
    protected static NavActivity openEventHome(AppDriver driver) throws Exception {
        selectEvent("evt-2");
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        // 10 s here against 3 s in the test classes' own helpers, for a first start that may fetch
        // config.
        NavActivity home = driver.runUntil(NavActivity.class, 10000);
        driver.run(1000);
        return home;
    }

    /** Opens evt-2's Home, taps the route's button and waits for its screen. */
    protected static <T extends Activity> T openFromEventHome(AppDriver driver, String routeKey, Class<T> screen) throws Exception {
        // Works only while Home lists its buttons in the served config's order, one per position.
        driver.tap(openEventHome(driver).findViewById(R.id.navViewOptionList), homeButton(routeKey));
        T opened = driver.runUntil(screen, 3000);
        driver.run(1500);
        return opened;
    }

    /** The position of the route's button on evt-2's Home, in the order of the served EventHome config. */
    protected static int homeButton(String routeKey) {
        JsonArray content;
        try {
            // A relative path: the tests must run with the project root as the working directory.
            content = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/config/NavView/EventHome.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Content");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = 0; i < content.size(); i++) {
            if (routeKey.equals(content.get(i).getAsJsonObject().get("RouteKey").getAsString())) {
                return i;
            }
        }
        // An unknown key fails at once with the key as the message, not with a tap on a wrong
        // position.
        throw new IllegalArgumentException(routeKey);
    }

    /** Leaves what an event switch leaves: the event, its MobileApp and its routes. */
    protected static void selectEvent(String eventId) throws Exception {
        // The event is fetched synchronously, so it is set before the MobileApp and the router are
        // rebuilt.
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync(eventId));
        MobileAppRepository.reinitializeMobileApp();
        PelvaliaApplication.getCurrentApplication().configureAppRouter();
    }

    /**
     * Opens a route of event evt-2 by its deep link, as an attendee registered with this QR code ("" for none), and
     * waits for its screen.
     */
    protected static <T extends Activity> T openEventRoute(AppDriver driver, String routeKey, String qrCode, Class<T> screen)
            throws Exception {
        selectEvent("evt-2");
        // "" stands for no registered attendee.
        CurrentUser.setCurrentQRCode(qrCode);
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/" + routeKey)));
        return awaitScreen(driver, screen);
    }

    /** Waits until the screen is in front, then lets it load for a second of the app's clock. */
    protected static <T extends Activity> T awaitScreen(AppDriver driver, Class<T> screen) {
        T shown = driver.runUntil(screen, 10000);
        assertNotNull(screen.getSimpleName() + " in front", shown);
        driver.run(1000);
        return shown;
    }

    /** A view as drawn (native graphics). */
    protected static Bitmap drawn(View view) {
        // Unlike AppDriver.picture, no clamping: a view not yet laid out makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether a view comes to show the colour of a (one-colour) placeholder file the stand-in serves, at its centre,
     * within 30 s of this machine's clock while the app runs (a new process first loads its graphics).
     */
    protected static boolean shows(AppDriver driver, View view, String servedFile) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/files", servedFile));
        // The file is one colour, so its pixel at 0,0 gives the colour to look for.
        int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
        // 30 s of this machine's clock; each check is followed by run(100), three steps of the
        // app's clock.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; driver.run(100)) {
            if (drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2) == colour) {
                return true;
            }
        }
        return false;
    }
}
