/*
 * Launches the app with a main intent carrying the extras of a viewMedia push and checks
 * MediaShareActivity against files served from localhost:8443/files/. A photo is shown, shared
 * through the chooser as a PNG content Uri and passed to Facebook as an https link. A video is
 * downloaded into a videos directory, played, shared by content Uri and deleted on back. The last
 * test checks that the more-options button sends no chooser when the type is missing or the photo
 * failed to download.
 */
package com.pelvalia.thuzimediashare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A push of type viewMedia opens the media share screen over the stand-in's HTTPS side. */
@RunWith(RobolectricTestRunner.class)
public class MediaShareActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    private MediaShareActivity push(String file, String type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted on install
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("type", "viewMedia");
        // The URL has no scheme; the Facebook test shows it shared as https.
        intent.putExtra("mediaItemUrl", "//localhost:8443/files/" + file);
        intent.putExtra("mediaItemType", type);
        driver.launch(intent);
        // Waits up to 3000 ms for the media share screen.
        return driver.runUntil(MediaShareActivity.class, 3000);
    }

    private Intent sharedThroughChooser(Activity screen) {
        screen.findViewById(R.id.moButton).performClick();
        driver.run(100);
        // The last intent leaving the app must be a chooser; the intent it wraps is returned.
        Intent chooser = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void photoIsShownSharedAsPngAndLinkedOnFacebook() throws Exception {
        MediaShareActivity screen = push("media_photo.png", "photo");
        ImageView photo = screen.findViewById(R.id.mediaShareImageView);
        // Polls every 100 ms, for up to 3000 ms, until the downloaded photo is shown.
        for (int t = 0; t < 3000 && photo.getDrawable() == null; t += 100) {
            driver.run(100);
        }
        assertEquals(240, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        Intent send = sharedThroughChooser(screen);
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The regex strips the file name, leaving the authority and the shared_pictures path.
        assertEquals("content://com.telrenia.module.eventappmodule/shared_pictures/", png.toString().replaceAll("[^/]+$", ""));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding only the bounds reads the image header, enough to learn its type.
        BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(png), null, options);
        assertEquals("image/png", options.outMimeType);

        screen.findViewById(R.id.fbImageButton).performClick();
        driver.run(500);
        // The last screen the driver recorded is the Facebook share screen.
        Activity facebook = driver.screens.get(driver.screens.size() - 1);
        assertTrue(facebook instanceof FacebookActivity);
        Bundle share = NativeProtocol.getMethodArgumentsFromIntent(facebook.getIntent()).getBundle("params");
        // The key set is the failure message, so a missing link shows which params were sent.
        assertEquals(share.keySet().toString(), "https://localhost:8443/files/media_photo.png", share.getString("link"));
    }

    @Test
    public void videoIsDownloadedPlayedSharedAndDeletedOnBack() throws Exception {
        MediaShareActivity screen = push("media_video.mp4", "video");
        VideoView video = screen.findViewById(R.id.mediaShareVideoView);
        // Polls until the view is given a video Uri.
        for (int t = 0; t < 3000 && shadowOf(video).getVideoURIString() == null; t += 100) {
            driver.run(100);
        }
        File file = new File(Uri.parse(shadowOf(video).getVideoURIString()).getPath());
        assertEquals("videos", file.getParentFile().getName());
        // The downloaded file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/media_video.mp4")), Files.readAllBytes(file.toPath()));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // The video is shared by a content Uri under the videos path with the same file name.
        assertEquals("content://com.telrenia.module.eventappmodule/videos/" + file.getName(),
                sharedThroughChooser(screen).getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Back both finishes the screen and deletes the downloaded video.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(file.exists());
    }

    @Test
    public void moreOptionsSharesNothingWithoutAMediaTypeOrADownloadedPhoto() throws Exception {
        // A null type leaves the screen with nothing it knows how to share.
        MediaShareActivity untyped = push("media_photo.png", null);
        untyped.findViewById(R.id.moButton).performClick();
        // Finished first so the next push opens a new screen.
        untyped.finish();
        MediaShareActivity missing = push("no_such_photo.png", "photo");
        // Gives the failed download time to end before more options is pressed.
        driver.run(500);
        missing.findViewById(R.id.moButton).performClick();
        driver.run(100);
        // Every intent sent during both screens is checked, so neither one may have sent a
        // chooser.
        for (Intent sent : driver.outside) {
            assertFalse(Intent.ACTION_CHOOSER.equals(sent.getAction()));
        }
    }
}
