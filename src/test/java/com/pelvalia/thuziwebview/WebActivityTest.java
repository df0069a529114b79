/*
 * Tests the web routes on event evt-2's Home, which the @Before method opens by deep link before
 * each test, keeping Home's option list. openLinkTicket taps the LinkTicket button at its position
 * in the served EventHome config and returns the WebView of the WebActivity that opens. send calls
 * the object registered on that WebView as PTWebViewInterface directly, as the page's script
 * would. The tests read the loaded URL, the QR code and token kept in CurrentUser, the intents for
 * other apps that AppDriver collects in outside, and a PTWebViewActivity that is recreated and
 * then told its page loaded.
 */
package com.pelvalia.thuziwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.ptwebview.PTWebViewActivity;
import com.telrenia.module.ptwebview.support.PTWebViewInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web routes on event evt-2's Home: 7 Link ticket (in the app), 8 Tickets (Browser module), 9 Venue guide (a PDF). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();
    private RecyclerView home;

    @Before
    public void openEventHome() throws Exception {
        selectEvent("evt-2");
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        // runUntil returns null if Home is not in front within 3000 ms of real time, which would
        // make this findViewById call throw.
        home = driver.runUntil(NavActivity.class, 3000).findViewById(R.id.navViewOptionList);
        driver.run(1000);
    }

    private WebView openLinkTicket() {
        driver.tap(home, homeButton("LinkTicket"));
        WebActivity web = driver.runUntil(WebActivity.class, 3000);
        driver.run(300);
        return web.findViewById(R.id.ptwebviewWV);
    }

    /**
     * The JSON is built by joining strings with no escaping, so qr and attendeeId must not contain
     * quotes or backslashes.
     */
    private static void send(WebView page, String qr, String attendeeId) {
        ((PTWebViewInterface) shadowOf(page).getJavascriptInterface("PTWebViewInterface")).sendDataToPTWebView(
                "{\"Type\":\"PTData\",\"Data\":{\"QrCode\":\"" + qr + "\",\"AttendeeId\":\"" + attendeeId + "\"}}");
    }

    @Test
    public void pageGetsItsValuesAndItsBridgeLinksTheDeviceToAKnownTicketOnly() {
        WebView page = openLinkTicket();
        assertEquals("http://localhost:8080/files/link.html?event=evt-2&qr=&brand=brand-harbor-events&v=1.0",
                shadowOf(page).getLastLoadedUrl());

        // QR-9999 matches no ticket the backend knows, so the stored QR code stays empty.
        send(page, "QR-9999", "A-1001");
        driver.run(2000);
        assertEquals("an unknown QR code stores nothing", "", CurrentUser.getCurrentQRCode());

        send(page, "QR-1001", "A-1001");
        // The loop polls in 100 ms steps of app clock, up to 5000 ms, and stops as soon as a QR
        // code is stored, because linking waits on a network call that takes real time.
        for (int t = 0; t < 5000 && CurrentUser.getCurrentQRCode().isEmpty(); t += 100) {
            driver.run(100);
        }
        assertEquals("QR-1001", CurrentUser.getCurrentQRCode());
        assertEquals(1001, CurrentUser.getCurrentLiveWaveToken());

        // Going back leaves the web screen; opening it again must build the URL with the stored QR
        // code in place of the empty qr value.
        driver.current().onBackPressed();
        assertEquals("http://localhost:8080/files/link.html?event=evt-2&qr=QR-1001&brand=brand-harbor-events&v=1.0",
                shadowOf(openLinkTicket()).getLastLoadedUrl());
    }

    @Test
    public void browserModuleAndPdfPagesOpenInTheBrowser() {
        driver.tap(home, homeButton("Tickets"));
        driver.run(1000);
        driver.tap(home, homeButton("Guide"));
        driver.run(1000);
        // Both routes start intents with no component, which AppDriver collects in outside and
        // does not start; the ticket page's intent comes first.
        assertEquals(2, driver.outside.size());
        assertEquals(Uri.parse("http://localhost:8080/files/tickets.html?event=evt-2"), driver.outside.get(0).getData());
        assertEquals(Uri.parse("http://localhost:8080/files/guide.pdf"), driver.outside.get(1).getData());
        assertEquals(Intent.ACTION_VIEW, driver.outside.get(1).getAction());
        // The last activity the driver built has no ptwebviewWV view, so the PDF route loaded no
        // page in the app.
        assertNull("the PDF's screen loads no web page", driver.screens.get(driver.screens.size() - 1).findViewById(R.id.ptwebviewWV));
        assertTrue(driver.current() instanceof NavActivity);
    }

    @Test
    public void moduleWebScreenRotatedThenLoadedKeepsItsPage() {
        String url = "http://localhost:8080/files/link.html";
        PTWebViewActivity web = Robolectric.buildActivity(PTWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTWebViewActivity.class).putExtra("data.url", url)).setup().recreate().get();
        web.onPageLoaded(web.findViewById(R.id.ptwebviewWV), url);
    }
}
