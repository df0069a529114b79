/*
 * Tests FanCamActivity's capture flow and its My photos gallery by reading which fragment fills
 * R.id.container and what reaches disk and the mobile services API. Capture goes from overlay
 * selector to camera permission, to capture, merge and final image, and then to an upload; the
 * picture is handed in by calling CameraView's picture-taken dispatch through reflection. Uploads
 * are counted by the length of the JSON array at the attendee's Photo path before and after. The
 * gallery test writes one local photo and posts another to the API first, then checks listing,
 * column layouts, confirm-before-delete and emailing. Each test starts with evt-2 selected and the
 * attendee's QR code set.
 */
package com.pelvalia.thuzifancam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzifancam.ui_capture.CameraFinalImageFragment;
import com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesFragment;
import com.pelvalia.thuzifancam.ui_capture.CapturePictureFragment;
import com.pelvalia.thuzifancam.ui_capture.OverlaySelectorFragment;
import com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoFragment;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Event evt-2's fan cam (Home button 6) and My photos (Home button 7), for registered attendee QR-1001. */
@RunWith(RobolectricTestRunner.class)
public class FanCamActivityTest extends AppTest {
    /**
     * API path of this attendee's photos for evt-2; the tests count the JSON array it returns.
     */
    private static final String PHOTOS = "Event/evt-2/Attendee/QR-1001/Photo";
    private final AppDriver driver = new AppDriver();

    @Before
    public void registeredAttendeeOfEventTwo() throws Exception {
        selectEvent("evt-2");
        CurrentUser.setCurrentQRCode("QR-1001"); // as registration leaves it
    }

    private static Fragment shown(FanCamActivity fanCam) {
        // Tells which step the flow is on, since each step is its own fragment in the container.
        return fanCam.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A camera's picture: a JPEG of one colour. */
    private static byte[] jpeg(int rgb) throws Exception {
        // 320 by 240, the same size that deliver reports for the picture.
        BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, so the colour read back later is only close to rgb; the merge check
        // allows for that.
        ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }

    /** The device's media store as the gallery uses it, with no rows (Robolectric's own has no Files table). */
    public static class EmptyMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return uri; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Hands the camera view a JPEG where its camera engine delivers a taken picture. */
    private static void deliver(CameraView camera, byte[] jpeg) throws Exception {
        // The stub's no-argument constructor is not public, so it is made accessible before use.
        Constructor<PictureResult.Stub> stubOf = PictureResult.Stub.class.getDeclaredConstructor();
        stubOf.setAccessible(true);
        PictureResult.Stub stub = stubOf.newInstance();
        stub.data = jpeg;
        stub.size = new Size(320, 240);
        stub.format = PictureFormat.JPEG;
        // Reads the view's private callback object and invokes its dispatchOnPictureTaken with the
        // filled stub, as the camera engine would after a shot.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Method taken = callbacks.getType().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        taken.setAccessible(true);
        taken.invoke(callbacks.get(camera), stub);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the merged image is drawn
    public void overlayCaptureMergeAndFinalImageUploadThePhoto() throws Exception {
        FanCamActivity fanCam = openFromEventHome(driver, "FanCam", FanCamActivity.class);
        assertTrue(shown(fanCam) instanceof OverlaySelectorFragment);
        RecyclerView overlays = fanCam.findViewById(R.id.overlayList);
        // evt-2 offers two overlays.
        assertEquals(2, overlays.getAdapter().getItemCount());

        // Choosing overlay 1 first asks for the camera permission, which the test checks before
        // anything is granted.
        driver.tap(overlays, 1);
        driver.run(200);
        assertEquals(Manifest.permission.CAMERA, shadowOf(fanCam).getLastRequestedPermission().requestedPermissions[0]);
        // All three are granted before the resume below, so the activity finds them held when it
        // comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and then resuming through the private performResume with reason "permissions"
        // replays the system dialog closing; the test expects the resumed activity to move on to
        // capture.
        ReflectionHelpers.callInstanceMethod(Activity.class, fanCam, "performPause"); // the permission dialog comes and goes
        ReflectionHelpers.callInstanceMethod(Activity.class, fanCam, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permissions"));
        driver.run(500);
        assertTrue(shown(fanCam) instanceof CapturePictureFragment);

        // The blue picture is handed in as if shot, and 1500 ms lets the flow move on to merging.
        deliver(fanCam.findViewById(R.id.cameraPreview), jpeg(0x3366cc));
        driver.run(1500);
        assertTrue(shown(fanCam) instanceof CameraMergeImagesFragment);
        drawn(fanCam.findViewById(R.id.mergeImagesPhoto)); // a frame: the photo view decodes the photo once drawn
        driver.run(1000);
        // Steps to the next overlay and confirms, which saves the merged image and shows the final
        // image.
        fanCam.findViewById(R.id.nextOverlayButton).performClick();
        fanCam.findViewById(R.id.doneBtn).performClick();
        driver.run(1000);
        assertTrue(shown(fanCam) instanceof CameraFinalImageFragment);
        // Exactly one file is expected in the event's photo directory, the merged image.
        File[] saved = new File(PhotoHelper.getPhotoDirectory("Northside Summit")).listFiles();
        assertEquals(1, saved.length);
        BufferedImage merged = ImageIO.read(saved[0]);
        int centre = merged.getRGB(merged.getWidth() / 2, merged.getHeight() / 2);
        // Shifts 0, 8 and 16 pick blue, green and red; at shift 8 the expected green is 0x66, and
        // each channel may differ by up to 12 after JPEG loss.
        for (int shift = 0; shift <= 16; shift += 8) { // the photo's colour under the overlay, each channel
            assertEquals("merged " + Integer.toHexString(centre), 0x3366cc >> shift & 0xff, centre >> shift & 0xff, 12);
        }

        // Closes the dialog shown over the final image so its controls can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        Switch share = fanCam.findViewById(R.id.finalImageShareSwitch);
        // Sharing starts switched on, so done also uploads.
        assertTrue(share.isChecked());
        int before = new JSONArray(MobileServicesApi.getWithoutCache(PHOTOS)).length();
        fanCam.findViewById(R.id.finalImageDoneButton).performClick();
        int uploaded = before;
        // Polls every 100 ms for up to 5000 ms and stops as soon as the count changes.
        for (int t = 0; t < 5000 && uploaded == before; t += 100) {
            driver.run(100);
            uploaded = new JSONArray(MobileServicesApi.getWithoutCache(PHOTOS)).length();
        }
        // Exactly one photo is added per done.
        assertEquals(before + 1, uploaded);
        // The share choice is stored in the default preferences as sharePhoto.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(fanCam).getBoolean("sharePhoto", false));
        assertTrue("a fresh capture", shown(fanCam) instanceof CapturePictureFragment);
    }

    @Test
    public void deniedCameraKeepsTheSelectorAndSaysWhy() throws Exception {
        FanCamActivity fanCam = openFromEventHome(driver, "FanCam", FanCamActivity.class);
        driver.tap(fanCam.findViewById(R.id.overlayList), 1);
        driver.run(200);
        // Kept so the denial below answers the request under its own code.
        ShadowActivity.PermissionsRequest asked = shadowOf(fanCam).getLastRequestedPermission();
        ReflectionHelpers.callInstanceMethod(Activity.class, fanCam, "performPause"); // the permission dialog, denied
        // The results are fed in between pause and resume, as when the user declines in the system
        // dialog.
        fanCam.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ReflectionHelpers.callInstanceMethod(Activity.class, fanCam, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permissions"));
        driver.run(200);
        assertEquals("Allow access to camera in Settings to enjoy the full app experience!", ShadowToast.getTextOfLatestToast());
        // A denial leaves the user on the overlay selector.
        assertTrue(shown(fanCam) instanceof OverlaySelectorFragment);
    }

    @Test
    public void galleryListsAlbumAndEventPhotosChangesColumnsAndDeletesOnlyAfterConfirming() throws Exception {
        // A photo taken on this device, stored in the event's photo directory.
        File taken = new File(PhotoHelper.getPhotoDirectory("Northside Summit"), "taken.jpg");
        Files.write(taken.toPath(), jpeg(0x3366cc));
        File other = File.createTempFile("other", ".jpg");
        Files.write(other.toPath(), jpeg(0xcc6633));
        // Posted to the attendee's Photo path, so the count below includes it with any other event
        // photos.
        MobileServicesApi.postFileContentsToApi(PHOTOS, other.getPath()); // shared from another device
        int eventPhotos = new JSONArray(MobileServicesApi.getWithoutCache(PHOTOS)).length();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets the gallery's media store calls succeed with no rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new EmptyMediaStore());

        FanCamActivity gallery = openFromEventHome(driver, "MyPhotos", FanCamActivity.class);
        RecyclerView photos = gallery.findViewById(R.id.photoList);
        // The gallery lists the local photo plus every event photo from the API.
        assertEquals(1 + eventPhotos, photos.getAdapter().getItemCount());
        // The event photos end up as files beside taken.jpg in the photo directory.
        assertEquals(1 + eventPhotos, new File(PhotoHelper.getPhotoDirectory("Northside Summit")).list().length);
        // Two columns at first, three after choosing three, and a non-grid layout for a single
        // column.
        assertEquals(2, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        gallery.findViewById(R.id.threeColumnSelector).performClick();
        driver.run(200);
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        gallery.findViewById(R.id.singleColumnSelector).performClick();
        driver.run(200);
        assertFalse(photos.getLayoutManager() instanceof GridLayoutManager);

        // Position 0 holds taken.jpg, the file checked after each choice.
        photos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete photo?", shadowOf(ask).getTitle().toString());
        // The negative button keeps both the file and the row.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.run(200);
        assertTrue(taken.exists());
        assertEquals(1 + eventPhotos, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The positive button deletes the file and drops one row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(200);
        assertFalse(taken.exists());
        assertEquals(eventPhotos, photos.getAdapter().getItemCount());

        // Tapping the first remaining photo opens its full view.
        driver.tap(photos, 0);
        driver.run(1000);
        assertTrue(shown(gallery) instanceof CameraRollPhotoFragment);
        // as on a device, the public Pictures folder is in external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        gallery.findViewById(R.id.email).performClick();
        driver.run(200);
        // driver.outside records intents that leave the app; the last one wraps the email intent
        // under EXTRA_INTENT.
        Intent email = driver.outside.get(driver.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My photo from the Northside Tech Summit", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo is attached by a content Uri, not a file path.
        assertEquals("content", attached.getScheme());
        assertEquals(attached, email.getClipData().getItemAt(0).getUri()); // the read grant covers it
    }
}
