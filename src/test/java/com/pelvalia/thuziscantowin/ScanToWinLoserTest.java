/*
 * Tests the losing side of evt-2's ScanToWin draw. Before the app enters, the test posts two
 * registrations and two draw entries straight to the local backend over HTTP. That uses up the
 * draw's prizes, so QR-1001 then sees the loser image and gets no prize notification. A touch on
 * the draw layout is then expected to return to a NavActivity.
 */
package com.pelvalia.thuziscantowin;

import static com.pelvalia.thuziscantowin.ScanToWinActivityTest.PRIZE;
import static com.pelvalia.thuziscantowin.ScanToWinActivityTest.notifications;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonParser;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** evt-2's ScanToWin route after two other attendees have taken the draw's prizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToWinLoserTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void loserSeesLoserMediaAndATapDismissesToHome() throws Exception {
        // The two entries must be made before the app's own entry; only their order puts QR-1001
        // third.
        otherAttendeeEnters("Ari");
        otherAttendeeEnters("Bo");
        ScanToWinActivity draw = openEventRoute(driver, "ScanToWin", "QR-1001", ScanToWinActivity.class);
        assertTrue(shows(driver, draw.findViewById(R.id.scanToWin), "stw_loser.png"));
        // String.valueOf turns a missing title into "null", so notifications without a title are
        // compared without throwing.
        assertTrue("no prize notification", notifications().stream().noneMatch(n -> PRIZE.equals(String.valueOf(shadowOf(n).getContentTitle()))));

        // Down time and event time are both "now". Only ACTION_DOWN at (10, 10) is dispatched, and
        // the test expects that alone to dismiss the screen.
        long now = SystemClock.uptimeMillis();
        // The event goes to scanToWinLayout, not to the scanToWin view checked above.
        draw.findViewById(R.id.scanToWinLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        awaitScreen(driver, NavActivity.class);
    }

    /** Another attendee registers on their own device and enters the draw. */
    private static void otherAttendeeEnters(String name) throws IOException {
        // The name is used as first name, as the email's local part and as DeviceId, so each call
        // looks like a separate device.
        String registered = post("Registration/Register", "{\"PlatformEventId\":\"evt-2\",\"FirstName\":\"" + name + "\",\"Email\":\"" + name + "@example.com\",\"DeviceId\":\"" + name + "\"}");
        // The entry call has an empty body. The QR code goes in the path and the event in the
        // query string.
        post("ListenToWin/stw-summit/QR/" + JsonParser.parseString(registered).getAsJsonObject().get("QrCode").getAsString() + "?eventId=evt-2", "");
    }

    private static String post(String service, String body) throws IOException {
        // The service name is appended to the backend's base path on localhost:8080. For example,
        // "Registration/Register" ends in ".../event-app/Registration/Register".
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/api/services/MobileApp/event-app/" + service).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream, which the body write needs.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and reads the reply. HttpURLConnection throws
        // IOException here on an error status, so a failed post fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
