package com.pelvalia.thuzicore.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvalia.thuzicore.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {

    @Test
    public void eachRouteNotificationOpensItsRouteThroughTheAppScheme() {
        AppRouter.sendNotification("Welcome", "Open the splash", "", "Splash");
        AppRouter.sendNotification("Events", "Pick your event", "", "EventSwitcher");
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertNotNull("posted on a channel", manager.getNotificationChannel(n.getChannelId()));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
            String route = "Events".equals(n.extras.getString(Notification.EXTRA_TITLE)) ? "EventSwitcher" : "Splash";
            assertEquals(Uri.parse("eventapp://goTo/" + route), tap.getData());
        }
    }
}
