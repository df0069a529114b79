/*
 * Checks the log entries the app sends to the backend, which the test reads back through
 * server.loggedEvents(). Each test launches the app with a deep link or with push-style extras,
 * then uses entry() to wait for the entry with a given name whose arguments hold a given value. It
 * then checks that entry's type, its other arguments and its device and event ids. The device id
 * is the ANDROID_ID that AppDriver.launch sets.
 */
package logging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What reaches the backend's AppEvent/Log through Logger, with event evt-2 selected on device 0123456789abcdef. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void selectEvent() throws Exception {
        selectEvent("evt-2");
    }

    /** Waits for the entry of that name whose arguments hold the value; the app posts on its own threads. */
    private JsonObject entry(String name, String arg, String value) {
        // Polls in 100 ms steps of app clock, up to 5000 ms, and reads the full entry list again
        // each round. Values are compared as JSON primitives, so an argument the app sends as a
        // number does not match the string given here. Because of the short-circuit, AppEventArgs
        // is read only on entries whose name matches.
        for (int t = 0; t < 5000; t += 100) {
            for (JsonObject entry : server.loggedEvents()) {
                if (new JsonPrimitive(name).equals(entry.get("AppEventName"))
                        && new JsonPrimitive(value).equals(entry.getAsJsonObject("AppEventArgs").get(arg))) {
                    return entry;
                }
            }
            driver.run(100);
        }
        // On timeout, the failure message lists every entry received so far.
        throw new AssertionError(name + " " + arg + "=" + value + " not in " + server.loggedEvents());
    }

    @Test
    public void openingARouteRecordsItsContentWithDeviceAndEvent() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/MySchedule")));
        JsonObject route = entry("SelectContent", "ContentId", "MySchedule");
        assertEquals("RouteEvent", route.get("AppEventType").getAsString());
        assertEquals("EventSchedule", route.getAsJsonObject("AppEventArgs").get("ContentType").getAsString());
        assertEquals("0123456789abcdef", route.get("DeviceId").getAsString());
        assertEquals("evt-2", route.get("PlatformEventId").getAsString());
    }

    @Test
    public void aModuleEventRecordsItsNameAndArguments() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Walkthrough")));
        driver.runUntil(WalkthroughActivity.class, 3000);
        driver.run(1000);
        // Next is clicked on the first page, so the logged PageIdx is "1".
        driver.current().findViewById(R.id.nextbutton).performClick();
        JsonObject next = entry("WalkthroughNextBtnPressed", "PageIdx", "1");
        assertEquals("WalkthroughNextBtnPressed", next.get("AppEventType").getAsString());
        // The arguments hold only PageIdx.
        assertEquals(1, next.getAsJsonObject("AppEventArgs").size());
    }

    @Test
    public void anErrorRecordsAsANegativeEventWithItsDescription() {
        // A MAIN intent whose extras name a route that does not exist makes the app log a
        // NegativeEvent carrying this route key in its description.
        driver.launch(new Intent(Intent.ACTION_MAIN).putExtra("type", "deepLink").putExtra("deepLinkTargetRoute", "NoSuchRoute"));
        JsonObject error = entry("NegativeEvent", "Description", "No route found for route key: NoSuchRoute");
        assertEquals("NegativeEvent", error.get("AppEventType").getAsString());
    }
}
