package com.pelvalia.thuzicore.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.messages.EventChangeNotification;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.ui.StartupActivity;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest extends AppTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a route keyed Home with the given required event and module instance key; every other
     * field keeps its default.
     */
    private static Route eventRoute(String requiredEventId, String moduleInstanceKey) {
        Route route = new Route();
        route.RouteKey = "Home";
        route.RequiredEventId = requiredEventId;
        route.ModuleInstanceKey = moduleInstanceKey;
        return route;
    }

    @Test
    public void eachRouteNotificationOpensItsRouteThroughTheAppScheme() {
        AppRouter.sendNotification("Welcome", "Open the splash", "", "Splash");
        AppRouter.sendNotification("Events", "Pick your event", "", "EventSwitcher");
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly two notices are posted: one for each call.
        assertEquals(2, shadowOf(manager).size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertNotNull("posted on a channel", manager.getNotificationChannel(n.getChannelId()));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
            // Each notice is matched to its route by its title, not by the order in which the
            // shadow lists them.
            String route = "Events".equals(n.extras.getString(Notification.EXTRA_TITLE)) ? "EventSwitcher" : "Splash";
            assertEquals(Uri.parse("eventapp://goTo/" + route), tap.getData());
        }
    }

    @Test
    public void aRouteOfAnotherEventSwitchesToItAndTellsListeners() {
        List<EventChangeNotification> announced = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries the notification as JSON in an extra named after its
                // class.
                announced.add(new Gson().fromJson(intent.getStringExtra(EventChangeNotification.class.getName()), EventChangeNotification.class));
            }
        };
        // The receiver is registered before execRoute and removed after the main looper idles, so
        // it counts only the broadcasts of this switch.
        LocalBroadcastManager.getInstance(screen).registerReceiver(listener, new IntentFilter(CurrentUser.NOTIFICATION));
        AppRouter.execRoute(screen, eventRoute("evt-2", "EventHome"));
        shadowOf(Looper.getMainLooper()).idle(); // the preload it starts is not run here
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(listener);
        assertEquals(1, announced.size());
        assertEquals("evt-2", announced.get(0).PlatformEvent.Id);
    }

    @Test
    public void aRouteOfTheCurrentEventOpensItsModule() throws Exception {
        selectEvent("evt-2");
        AppRouter.execRoute(screen, eventRoute("evt-2", "EventHome"));
        // The next activity started from screen is NavActivity, which means the route opened its
        // module without switching events.
        assertEquals(NavActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveWaveStartsOnlyWhenTheMicrophoneIsGranted() throws Exception {
        selectEvent("evt-2");
        PelvaliaApplication app = PelvaliaApplication.getCurrentApplication();
        String[] cameraAndMicrophone = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        AppDriver driver = new AppDriver();
        // CAMERA is granted and RECORD_AUDIO denied, so no listener may exist after 1 s.
        AppRouter.onRequestPermissionsResult(screen, cameraAndMicrophone,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        driver.run(1000);
        assertNull(app.getLiveWaveListener());

        AppRouter.onRequestPermissionsResult(screen, cameraAndMicrophone,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // With the results swapped, this polls for up to 5 s for the acoustic status, then
        // requires a listener.
        for (int t = 0; t < 5000 && !app.getAcousticStatus(); t += 100) {
            driver.run(100);
        }
        assertNotNull(app.getLiveWaveListener());
        app.getLiveWaveListener().stopAcousticService(); // hears nothing of later tests
    }
}
