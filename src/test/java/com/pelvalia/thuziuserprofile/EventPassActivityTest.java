/*
 * Tests the EventPass screen, opened from the side menu of evt-2's Home. openPass taps side-menu
 * position 7 and waits for the pass to render. One test renders the pass view to pixels and
 * decodes it with ZXing's QR reader to check that it holds the attendee's code. The other test
 * opens the scanner and sends a result to the scanner's private callback, because no camera frames
 * exist here. It then expects the scanner to hide and the scanned link's route to open.
 */
package com.pelvalia.thuziuserprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.pelvalia.thuziscantowin.ScanToWinActivity;
import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** evt-2's EventPass route (side menu): the UserProfile config's pass with the attendee's QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventPassActivityTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    private EventPassActivity openPass() throws Exception {
        // Position 7 of the side-menu list opens EventPass for attendee QR-1001.
        driver.tap(openEventRoute(driver, "Home", "QR-1001", NavActivity.class).findViewById(R.id.base_sidenav_list), 7);
        EventPassActivity pass = awaitScreen(driver, EventPassActivity.class);
        // This gives the pass time to draw its code before the tests read pixels or tap buttons.
        driver.run(2000);
        return pass;
    }

    @Test
    public void sideMenuOpensTheBrightPassWithTheAttendeesQrCode() throws Exception {
        EventPassActivity pass = openPass();
        // A window brightness of 1F is full brightness, set while the pass is shown.
        assertEquals(1F, pass.getWindow().getAttributes().screenBrightness, 0);
        // Native graphics mode draws real pixels, which the QR decoding below needs.
        Bitmap code = drawn(pass.findViewById(R.id.eventpassView));
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The ARGB pixels become luminance and then a binarized image before decoding. decode
        // throws NotFoundException if no QR code is found, which fails the test.
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertEquals("QR-1001", decoded.getText());
    }

    @Test
    public void scanButtonOpensTheScannerAndAScannedLinkOpensItsRoute() throws Exception {
        EventPassActivity pass = openPass();
        pass.findViewById(R.id.scannerButton).performClick();
        View scannerLayout = pass.findViewById(R.id.scannerLayout);
        assertEquals(View.VISIBLE, scannerLayout.getVisibility());
        driver.run(1000);
        ImageButton flashlight = pass.findViewById(R.id.flashlightButton);
        assertTrue("the flashlight art is the button's background", flashlight.getBackground() instanceof BitmapDrawable);
        // The art is the button's background, so the image drawable is empty.
        assertNull(flashlight.getDrawable());

        // the camera's decoder hands its result to the callback the scanner registered
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(pass.findViewById(R.id.scanner))).barcodeResult(new BarcodeResult(
                new Result("eventapp://goTo/ScanToWin", null, null, BarcodeFormat.QR_CODE), null));
        // Delivering a result hides the scanner layout before the link's route opens.
        assertEquals(View.GONE, scannerLayout.getVisibility());
        awaitScreen(driver, ScanToWinActivity.class);
    }
}
