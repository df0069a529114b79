package com.telrenia.module.eventappmodule;

import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;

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

    /** Leaves what an event switch leaves: the event, its MobileApp and its routes. */
    protected static void selectEvent(String eventId) throws Exception {
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync(eventId));
        MobileAppRepository.reinitializeMobileApp();
        PelvaliaApplication.getCurrentApplication().configureAppRouter();
    }
}
