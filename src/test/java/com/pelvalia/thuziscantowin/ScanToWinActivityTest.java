package com.pelvalia.thuziscantowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonParser;
import com.pelvalia.thuzibadges.BadgesActivity;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.BackendServer;

/** evt-2's ScanToWin route (draw stw-summit: the first two entrants win, rules.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToWinActivityTest extends AppTest {
    private static final String PRIZE = "You won a summit hoodie! Pick it up at the help desk.";
    private final AppDriver driver = new AppDriver();

    @Before
    public void newDraw() throws Exception {
        awaitDownloads();
        server.stop();
        server = BackendServer.start(8080);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void winnerSeesWinnerMediaAndTheNotificationOpensThePrizeRoute() throws Exception {
        ScanToWinActivity draw = openEventRoute(driver, "ScanToWin", "QR-1001", ScanToWinActivity.class);
        assertTrue(shows(driver, draw.findViewById(R.id.scanToWin), "stw_winner.png"));
        Notification won = notifications().get(0);
        assertEquals(PRIZE, shadowOf(won).getContentTitle().toString());
        assertEquals("You won!", shadowOf(won).getContentText().toString());

        driver.launch(shadowOf(won.contentIntent).getSavedIntent());
        awaitScreen(driver, BadgesActivity.class);
    }

    @Test
    public void loserSeesLoserMediaAndATapDismissesToHome() throws Exception {
        otherAttendeeEnters("Ari");
        otherAttendeeEnters("Bo");
        ScanToWinActivity draw = openEventRoute(driver, "ScanToWin", "QR-1001", ScanToWinActivity.class);
        assertTrue(shows(driver, draw.findViewById(R.id.scanToWin), "stw_loser.png"));
        assertTrue("no prize notification", notifications().stream().noneMatch(n -> PRIZE.equals(String.valueOf(shadowOf(n).getContentTitle()))));

        long now = SystemClock.uptimeMillis();
        draw.findViewById(R.id.scanToWinLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        awaitScreen(driver, NavActivity.class);
    }

    /** Another attendee registers on their own device and enters the draw. */
    private static void otherAttendeeEnters(String name) throws IOException {
        String registered = post("Registration/Register", "{\"PlatformEventId\":\"evt-2\",\"FirstName\":\"" + name + "\",\"Email\":\"" + name + "@example.com\",\"DeviceId\":\"" + name + "\"}");
        post("ListenToWin/stw-summit/QR/" + JsonParser.parseString(registered).getAsJsonObject().get("QrCode").getAsString() + "?eventId=evt-2", "");
    }

    private static String post(String service, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/api/services/MobileApp/event-app/" + service).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
