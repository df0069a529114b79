package com.pelvalia.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.ui.PreloadDialogActivity;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void switchingEventShowsProgressThenOpensTheEvent() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN));
        EventSwitcherActivity switcher = driver.runUntil(EventSwitcherActivity.class, 5000);
        RecyclerView buttons = switcher.findViewById(R.id.eventswitcher_menuitem_list);
        System.out.println("COUNT " + buttons.getChildCount() + " " + buttons.getAdapter().getItemCount());
        buttons.getChildAt(2).performClick();
        System.out.println("EVENT " + com.pelvalia.thuzicore.api.CurrentUser.getCurrentPlatformEvent().Id);
        PreloadDialogActivity dialog = driver.runUntil(PreloadDialogActivity.class, 1000);
        assertNotNull(dialog);
        TextView status = dialog.findViewById(R.id.preload_status);
        for (int i = 0; i < 40; i++) { driver.run(200); System.out.println("STATUS " + status.getText() + " " + driver.current() + " " + PreloadService.isActive("evt-2")); }
        for (android.app.Activity a : driver.screens) System.out.println("SCREEN " + a + " " + a.isFinishing());
        for (AbsPreload p : PelvaliaApplication.getCurrentApplication().getPreloads()) {
            p.run();
            System.out.println("PRELOAD " + p.getModuleKey() + " " + p.isCritical + " " + p.getTaskCount() + " failed " + p.getFailedTasks().size());
            for (PreloadTask t : p.getFailedTasks()) p.getTaskException(t).printStackTrace(System.out);
        }
    }
}
