package com.telrenia.module.eventappmodule;

import com.pelvalia.thuzicore.api.CurrentUser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.BackendServer;

/**
 * Runs the backend stand-in on the port the app's api_base_url names, and forgets the event a test switched to and
 * the user it registered: the app keeps them in static fields, which would outlive the test.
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
        CurrentUser.setCurrentUser(null);
    }
}
