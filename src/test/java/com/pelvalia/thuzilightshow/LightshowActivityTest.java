/*
 * Tests LightshowActivity by sending it, as local broadcasts, the messages the acoustic service
 * would send, and then reading what the show does. It checks the centre view's background colour
 * and the centre pixel of its image, counts views added to R.id.content as embers, and reads the
 * torch mode of a camera added to the shadow camera manager. openFromHome must run first in each
 * test, since it sets show and center and installs the ember counter. Each broadcast helper runs
 * the driver 100 ms so the show has acted before the assertion.
 */
package com.pelvalia.thuzilightshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvalia.livewaveacoustic.AcousticControllerService;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Evt-2's light show (Home, "Light show"). The acoustic service is not licensed here, so it never listens: the tests
 * send what it would broadcast on decoding a sound (AcousticControllerService.broadcastMsg).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightshowActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Set by openFromHome, along with center.
     */
    private LightshowActivity show;
    private ImageView center;
    /**
     * Counts every child added to the content view after openFromHome; removals are ignored, so
     * the count only grows.
     */
    private int embers;

    private void openFromHome(boolean microphoneAllowed) throws Exception {
        // Without the grant the activity asks for RECORD_AUDIO, as the refusal test relies on.
        if (microphoneAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        }
        show = openFromEventHome(driver, "LightShow", LightshowActivity.class);
        center = show.findViewById(R.id.centerView);
        ((ViewGroup) show.findViewById(R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View ember) {
                embers++;
            }

            public void onChildViewRemoved(View parent, View ember) {
            }
        });
    }

    private void hear(String command, Intent data) {
        // Sets the notification action and the command on the given intent and sends it through
        // LocalBroadcastManager, where the show's receiver picks it up.
        LocalBroadcastManager.getInstance(show).sendBroadcast(data.setAction(AcousticControllerService.ACSNOTIFICATION)
                .putExtra(AcousticControllerService.EXTRA_COMMAND, command));
        driver.run(100);
    }

    private void tone(int tone) {
        // A short message on channel 1 carries only a tone number.
        hear(AcousticControllerService.ACSCH1SHORTMSG, new Intent().putExtra(AcousticControllerService.EXTRA_TONE, tone));
    }

    private void message(String message) {
        // A long message carries a channel and a text, which the show reads as an asset code or a
        // colour.
        hear(AcousticControllerService.ACSCH1LONGMSGRCVD, new Intent().putExtra(AcousticControllerService.EXTRA_CHAN, 1)
                .putExtra(AcousticControllerService.EXTRA_MESSAGE, message));
    }

    private void beat(boolean start) {
        // Energy is fixed at 300.0, and start tells a beat's start from its end.
        hear(AcousticControllerService.ACSBEATDETECTED, new Intent().putExtra(AcousticControllerService.EXTRA_ENERGY, 300.0)
                .putExtra(AcousticControllerService.EXTRA_BEAT, start));
    }

    private int centerColor() {
        // The background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) center.getBackground()).getColor();
    }

    private int centerImageColor() {
        Bitmap image = ((BitmapDrawable) center.getDrawable()).getBitmap();
        // Reads the middle pixel of the centre image's bitmap.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void theShowKeepsTheScreenOnAndFollowsTonesMessagesAndBeats() throws Exception {
        openFromHome(true);
        // FLAG_KEEP_SCREEN_ON is a bit in the window flags, so it is tested with a mask.
        assertTrue((show.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // driver.services records services started during the test.
        assertTrue("the service started", driver.services.stream().anyMatch(s -> s instanceof AcousticControllerService));
        assertEquals("acoustic service is not licensed!!!", ShadowToast.getTextOfLatestToast());

        // A beat's start shows white and its end the show's colour; the end also sends one ember.
        beat(true);
        assertEquals(Color.WHITE, centerColor());
        beat(false);
        assertEquals(Color.parseColor("#6200EA"), centerColor());
        assertEquals("an ember flies", 1, embers);

        tone(2); // SwapBeatColors
        beat(true);
        assertEquals(Color.parseColor("#00C853"), centerColor());
        // After embers are turned off, a beat's end changes the colour but adds no ember, so the
        // count stays 1.
        tone(3); // TurnEmbersOff
        beat(false);
        assertEquals(Color.parseColor("#2962FF"), centerColor());
        assertEquals(1, embers);

        tone(1); // ShowAsset with a colour: beats no longer change it
        assertEquals(Color.parseColor("#D50000"), centerColor());
        beat(true);
        assertEquals(Color.parseColor("#D50000"), centerColor());
        tone(6); // Reset: beats show the show's colours again, as last swapped
        beat(true);
        assertEquals(Color.parseColor("#00C853"), centerColor());

        // The centre image starts white at its middle.
        assertEquals(Color.WHITE, centerImageColor());
        message("100"); // SwapCenterAsset
        // Gives the swapped image time to load before its pixel is read.
        driver.run(1000);
        assertEquals(Color.parseColor("#FFD600"), centerImageColor());

        message("255128000"); // a colour: flashes black and the colour for about five seconds, then stays
        assertEquals(Color.rgb(255, 128, 0), centerColor());
        // Together with the 100 ms run after the message, 150 ms in, the flash is on black.
        driver.run(50); // the next 100 ms tick
        assertEquals(Color.BLACK, centerColor());
        // 5500 ms is past the roughly five-second flash, so the colour has settled.
        driver.run(5500);
        assertEquals(Color.rgb(255, 128, 0), centerColor());
    }

    @Test
    public void theFlashlightFollowsItsActions() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Adds camera "0" so the torch has a camera to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        openFromHome(true);
        // "400" turns the torch on and "401" turns it off.
        message("400");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        message("401");
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        tone(5); // PulseFlashlight
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // 250 ms after a pulse starts, the torch is off again.
        driver.run(250);
        assertFalse("a pulse lasts 250 ms", shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void aCodeTheShowLacksRoutesThroughLiveWave() throws Exception {
        openFromHome(true);
        // A code with no action in the show opens the schedule screen, and the show finishes.
        message("1357");
        assertNotNull(driver.runUntil(EventScheduleActivity.class, 3000));
        assertTrue(show.isFinishing());
    }

    @Test
    public void refusingTheMicrophoneEndsTheShow() throws Exception {
        openFromHome(false);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(show).getLastRequestedPermission().requestedPermissions[0]);
        // A denial of RECORD_AUDIO, delivered straight to onRequestPermissionsResult, finishes the
        // show.
        show.onRequestPermissionsResult(114, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(show.isFinishing());
    }
}
