/*
 * End-to-end test of evt-2's ScanToWin draw for a winning attendee. openEventRoute opens the route
 * for code QR-1001, and the test checks which image the scanToWin view shows. It then reads the
 * notification the draw posted and launches that notification's saved intent, expecting the badges
 * screen. The PRIZE title and the notifications helper are static so that ScanToWinLoserTest can
 * reuse them.
 */
package com.pelvalia.thuziscantowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.pelvalia.thuzibadges.BadgesActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** evt-2's ScanToWin route (draw stw-summit: the first two entrants win, rules.json); each class has a new stand-in, a new draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToWinActivityTest extends AppTest {
    /**
     * Title of the prize notification. The loser test checks that no notification with this title
     * appears.
     */
    static final String PRIZE = "You won a summit hoodie! Pick it up at the help desk.";
    private final AppDriver driver = new AppDriver();

    /**
     * This reads every notification posted so far from Robolectric's shadow NotificationManager,
     * in the order the shadow keeps.
     */
    static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void winnerSeesWinnerMediaAndTheNotificationOpensThePrizeRoute() throws Exception {
        // QR-1001 is the attendee's code. As the first entrant here, it falls within the draw's
        // two winners.
        ScanToWinActivity draw = openEventRoute(driver, "ScanToWin", "QR-1001", ScanToWinActivity.class);
        assertTrue(shows(driver, draw.findViewById(R.id.scanToWin), "stw_winner.png"));
        // get(0) assumes the prize notification is the first one posted in this test.
        Notification won = notifications().get(0);
        assertEquals(PRIZE, shadowOf(won).getContentTitle().toString());
        assertEquals("You won!", shadowOf(won).getContentText().toString());

        // The PendingIntent's saved intent is launched directly, which stands for the user tapping
        // the notification.
        driver.launch(shadowOf(won.contentIntent).getSavedIntent());
        awaitScreen(driver, BadgesActivity.class);
    }
}
