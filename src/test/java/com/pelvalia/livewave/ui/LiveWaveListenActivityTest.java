/*
 * Opens evt-2's Listen screen from the event home with RECORD_AUDIO granted. It checks the
 * screen's label, its endlessly rotating image and the app-wide LiveWave listener. Decoded
 * messages are then faked through hear(), and opened() counts which screens each message opens.
 */
package com.pelvalia.livewave.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.livewaveacoustic.AcousticControllerService;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Evt-2's Listen route (Home, "Listen") turns LiveWave on: the app-wide controller routes by decoded messages. */
@RunWith(RobolectricTestRunner.class)
public class LiveWaveListenActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    /** What the acoustic service broadcasts on decoding a message (it is not licensed here, so it never does). */
    private void hear(String message) {
        // The broadcast carries the service's notification action, the long-message command,
        // channel 1 and the text; the 500 ms run lets the receiver route it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent(AcousticControllerService.ACSNOTIFICATION)
                        .putExtra(AcousticControllerService.EXTRA_COMMAND, AcousticControllerService.ACSCH1LONGMSGRCVD)
                        .putExtra(AcousticControllerService.EXTRA_CHAN, 1)
                        .putExtra(AcousticControllerService.EXTRA_MESSAGE, message));
        driver.run(500);
    }

    private long opened(Class<?> screen) {
        // Counts every recorded screen of that class, not only the current one.
        return driver.screens.stream().filter(screen::isInstance).count();
    }

    @Test
    public void listeningScreenRotatesItsImageAndLiveWaveRoutesByMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveWaveListenActivity listen = openFromEventHome(driver, "Listen", LiveWaveListenActivity.class);

        assertTrue(AppDriver.texts(listen).contains("Listening..."));
        // The image checked is the first child of the container's first child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) listen.findViewById(R.id.container)).getChildAt(0);
        Animation spin = screen.getChildAt(0).getAnimation();
        assertTrue(spin instanceof RotateAnimation);
        assertEquals(4000, spin.getDuration());
        assertEquals(Animation.INFINITE, spin.getRepeatCount());
        assertNotNull("the app-wide controller", PelvaliaApplication.getCurrentApplication().getLiveWaveListener());
        // Confirms the service started without a license, which is why messages arrive by
        // broadcast.
        assertEquals("acoustic service is not licensed!!!", ShadowToast.getTextOfLatestToast());

        hear("1357");
        assertEquals(1, opened(EventScheduleActivity.class));
        hear("1357");
        assertEquals("a repeat is ignored", 1, opened(EventScheduleActivity.class));
        // Message 1357 routes to the schedule and 2468 to the event switcher.
        hear("2468");
        assertEquals(1, opened(EventSwitcherActivity.class));
    }
}
