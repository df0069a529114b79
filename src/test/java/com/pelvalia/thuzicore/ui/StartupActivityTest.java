package com.pelvalia.thuzicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.splash.module.SplashActivity;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest extends AppTest {

    private static AppDriver open(Intent intent) {
        AppDriver driver = new AppDriver();
        driver.launch(intent);
        driver.run(2000);
        return driver;
    }

    @Test
    public void gotoLinkOpensItsRouteInsteadOfTheStartupRoute() {
        AppDriver driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/EventSwitcher")));
        assertTrue(driver.current() instanceof EventSwitcherActivity);
        assertFalse(driver.screens.stream().anyMatch(s -> s instanceof SplashActivity));
    }

    @Test
    public void authLinkStoresTheLinkedQrCodeAndRefusesAnUnknownOne() {
        AppDriver driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://auth/thuziqr/QR-9999?platformEventId=evt-2")));
        assertEquals("evt-2", CurrentUser.getCurrentPlatformEventId());
        assertFalse(CurrentUser.hasQRCode());
        assertNotNull(driver.runUntil(EventSwitcherActivity.class, 2000));

        driver = open(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://auth/thuziqr/QR-1001?platformEventId=evt-2&attendeeId=A-1001")));
        assertEquals("QR-1001", CurrentUser.getCurrentQRCode());
        assertEquals("the default route opens once", 2, driver.screens.size());
    }

    @Test
    public void deepLinkPushOpensItsTargetRoute() {
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "deepLink").putExtra("deepLinkTargetRoute", "EventSwitcher");
        AppDriver driver = open(push);
        assertTrue(driver.current() instanceof EventSwitcherActivity);
        assertFalse(driver.screens.stream().anyMatch(s -> s instanceof SplashActivity));
    }
}
