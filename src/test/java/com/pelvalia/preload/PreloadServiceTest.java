package com.pelvalia.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.thuzicore.api.ExternalContent;
import com.pelvalia.thuzicore.ui.PreloadDialogActivity;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PreloadServiceTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean cached(String... names) {
        for (String name : names) {
            if (!new File(ExternalContent.getAbsolutePath(name)).exists()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void switchingEventShowsProgressAndOpensTheEventAfterItsCriticalPreloads() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN));
        EventSwitcherActivity switcher = driver.runUntil(EventSwitcherActivity.class, 5000);
        RecyclerView buttons = switcher.findViewById(R.id.eventswitcher_menuitem_list);
        buttons.getChildAt(2).performClick(); // after the header: Harbor (evt-1), Northside (evt-2)

        PreloadDialogActivity dialog = driver.runUntil(PreloadDialogActivity.class, 500);
        TextView status = dialog.findViewById(R.id.preload_status);
        assertEquals("Preparing Northside Tech Summit…", status.getText().toString());
        assertNotNull(driver.runUntil(WalkthroughActivity.class, 30000));
        assertEquals("opened at the last critical preload", "Loading 3 of 10", status.getText().toString());
        assertTrue(cached("wt_page3_footer.png", "home_scantowin.png"));

        for (int t = 0; t < 30000 && PreloadService.isActive("evt-2"); t += 100) {
            driver.run(100);
        }
        assertTrue(cached("sched_btn_drop.png", "side_logout.png"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Northside Tech Summit is ready", shadowOf(notifications).getNotification("evt-2".hashCode()).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        shadowOf(notifications).getNotification("evt-2".hashCode()).contentIntent.send();
        for (int i = 0; i < 10; i++) { driver.run(300); System.out.println("NOTIF " + driver.current() + " " + AppDriver.texts(driver.current())); }
    }
}
