package com.telrenia.module.eventappmodule;

import android.content.Intent;
import android.net.Uri;

import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzinavview.ui.NavActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.BackendServer;

/**
 * Runs the backend stand-in on the port the app's api_base_url names, and forgets the event a test switched to: the
 * app keeps it in a static field, which would outlive the test.
 */
public abstract class AppTest {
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
    public void forgetEvent() {
        CurrentUser.setCurrentPlatformEvent(null);
    }

    /** Opens event evt-2's Home by its deep link, with what an event switch leaves: the event, its MobileApp and routes. */
    protected static NavActivity openEventHome(AppDriver driver) throws Exception {
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync("evt-2"));
        MobileAppRepository.reinitializeMobileApp();
        PelvaliaApplication.getCurrentApplication().configureAppRouter();
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        return driver.runUntil(NavActivity.class, 10000);
    }
}
