package com.pelvalia.thuziwalkthrough.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.pelvalia.thuzinavview.ui.NavActivity;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Event evt-2's walkthrough: three pages, the last asks for the camera; first time only, then Home. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughActivityTest extends AppTest {
    /**
     * Each test gets its own driver, so its screens list holds only the activities that this test
     * started; the counts in the first test rely on that.
     */
    private final AppDriver driver = new AppDriver();
    private WalkthroughActivity walkthrough;
    private ViewPager pager;

    @Before
    public void selectEvent() throws Exception {
        selectEvent("evt-2");
    }

    /**
     * runUntil waits up to 3000 ms of real time and returns null if the screen never comes to the
     * front, so the findViewById call below would then throw; the extra 1000 ms of app clock lets
     * the pager lay out its pages first.
     */
    private WalkthroughActivity open() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Walkthrough")));
        walkthrough = driver.runUntil(WalkthroughActivity.class, 3000);
        driver.run(1000);
        pager = walkthrough.findViewById(R.id.viewpager);
        return walkthrough;
    }

    private Button button(int id) {
        return walkthrough.findViewById(id);
    }

    /**
     * The 300 ms of app clock after the click lets the pager's page change and the buttons'
     * enabled states settle before a test reads them.
     */
    private void tap(int id) {
        button(id).performClick();
        driver.run(300);
    }

    @Test
    public void nextPreviousAndSkipPageThroughToHomeOnlyTheFirstTime() {
        open();
        assertEquals(3, pager.getAdapter().getCount());
        // The edge comparisons hold only if previous ends where skip starts or before, and skip
        // ends where next starts or before, so no button overlaps its neighbour.
        assertTrue("each button shows its word", button(R.id.previousbutton).getRight() <= button(R.id.skipbutton).getLeft()
                && button(R.id.skipbutton).getRight() <= button(R.id.nextbutton).getLeft());
        assertEquals("Skip", button(R.id.skipbutton).getText().toString());
        assertFalse(button(R.id.previousbutton).isEnabled());

        tap(R.id.nextbutton);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(button(R.id.previousbutton).isEnabled());
        tap(R.id.previousbutton);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(button(R.id.previousbutton).isEnabled());

        tap(R.id.skipbutton);
        assertNotNull(driver.runUntil(NavActivity.class, 3000));
        assertTrue(walkthrough.isFinishing());

        // The second launch again passes through StartupActivity; two WalkthroughActivity
        // instances with a NavActivity in front mean the new walkthrough finished itself and
        // opened a second Home.
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Walkthrough")));
        driver.run(2000);
        assertEquals(2, driver.screens.stream().filter(s -> s instanceof WalkthroughActivity).count());
        assertTrue("a second visit goes straight to Home", driver.current() instanceof NavActivity);
        assertEquals(2, driver.screens.stream().filter(s -> s instanceof NavActivity).count());
    }

    @Test
    public void pausingAndResumingKeepsThePageShown() {
        open();
        tap(R.id.nextbutton);
        FragmentManager fragments = walkthrough.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentByTag("WalkthroughFrag");
        // Capping the fragment at STARTED runs its pause, and raising the cap back to RESUMED runs
        // its resume; commitNow applies each step at once, before the next line.
        fragments.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow(); // paused, as behind a dialog
        fragments.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        driver.run(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(button(R.id.previousbutton).isEnabled());
    }

    @Test
    public void theLastPageAsksForTheCameraAndTheAnswerLeadsHome() {
        open();
        tap(R.id.nextbutton);
        tap(R.id.nextbutton);
        // The first two taps reach the last page, index 2; this third tap makes the camera request
        // instead of moving the pager on.
        tap(R.id.nextbutton);
        ShadowActivity.PermissionsRequest request = shadowOf(walkthrough).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Robolectric only records a permission request and shows no dialog, so the walkthrough
        // stays in front until a result is delivered.
        assertEquals("it waits for the answer", walkthrough, driver.current());

        // The result is delivered by hand with the same request code and permissions, and reports
        // the camera as granted.
        walkthrough.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(driver.runUntil(NavActivity.class, 3000));
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void aPermissionAlreadyGrantedIsNotAskedAgain() {
        // The app already holds the camera permission before the walkthrough opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        tap(R.id.nextbutton);
        tap(R.id.nextbutton);
        // Skip is tapped on the last page, and with the permission already held no request is
        // recorded.
        tap(R.id.skipbutton);
        assertNull(shadowOf(walkthrough).getLastRequestedPermission());
        assertNotNull(driver.runUntil(NavActivity.class, 3000));
    }
}
