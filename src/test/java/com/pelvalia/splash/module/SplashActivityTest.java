/*
 * Robolectric tests of the splash screen that a plain launcher intent opens. They cover the served
 * header and background images, and the move to the event switcher after the display duration or
 * at once on touch. They also check that the module config is cached per event id, and that
 * animation groups move a view when played. startSplash launches the app and waits up to 3 s of
 * driven time for the SplashActivity.
 */
package com.pelvalia.splash.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelvalia.eventswitcher.module.EventSwitcherActivity;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.models.elements.ElementBase;
import com.pelvalia.thuzicore.models.elements.GraphicAnimationElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.telrenia.module.eventappmodule.AppDriver;
import com.telrenia.module.eventappmodule.AppTest;
import com.telrenia.module.eventappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    private static SplashActivity startSplash(AppDriver driver) {
        driver.launch(new Intent(Intent.ACTION_MAIN));
        SplashActivity splash = driver.runUntil(SplashActivity.class, 3000);
        assertNotNull("the launcher opens the startup route's splash screen", splash);
        return splash;
    }

    @Test
    public void launcherShowsServedSplashAndCompletesAfterDisplayDuration() {
        AppDriver driver = new AppDriver();
        SplashActivity splash = startSplash(driver);
        // At 1000 ms both images are BitmapDrawables and the screen is still shown; the later 2000
        // ms bound covers the remaining 500 ms of the 1500 ms duration.
        driver.run(1000);
        ImageView header = splash.findViewById(R.id.splash_header);
        assertTrue(header.getDrawable() instanceof BitmapDrawable);
        assertTrue(splash.findViewById(R.id.activity_splash).getBackground() instanceof BitmapDrawable);
        assertFalse("still shown before DisplayDuration (1500 ms)", splash.isFinishing());

        assertNotNull(driver.runUntil(EventSwitcherActivity.class, 2000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigFetchedForAnotherEventIsNotTheOneBefore() {
        AppDriver driver = new AppDriver();
        SplashActivity splash = startSplash(driver);
        driver.run(1000); // the served config is now in the memory cache
        // A new repository returns the config already fetched for the splash's own EventId. The
        // same module key and app id with evt-3 give null, so the cache entry depends on the event
        // id.
        SplashRepository repository = new SplashRepository();
        repository.init(splash);
        String appId = MobileConfigApi.getMobileAppId();
        assertNotNull(repository.fetchModuleConfig("Splash", appId, splash.getIntent().getStringExtra("EventId")).getValue());
        assertNull("nothing of evt-3 is cached yet", repository.fetchModuleConfig("Splash", appId, "evt-3").getValue());
    }

    @Test
    public void touchCompletesAtOnce() {
        AppDriver driver = new AppDriver();
        SplashActivity splash = startSplash(driver);
        View background = splash.findViewById(R.id.activity_splash);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent: the down event alone must finish the splash, with no up event
        // and no driven time.
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertTrue(splash.isFinishing());
        assertNotNull(driver.runUntil(EventSwitcherActivity.class, 1000));
    }

    @Test
    public void animationGroupsSlideAsNamed() {
        AppDriver driver = new AppDriver();
        SplashActivity splash = startSplash(driver);
        View slid = new View(splash); // a view no layout moves
        // Gson parses these single-quoted names leniently. The JSON holds one group, 'up', run in
        // sequence, with a single command of type '50' lasting 200 ms; the 300 ms run lets it end.
        String groups = "{'AnimationGroups': [{'AnimationGroupId': 'up', 'RunSequentially': true, 'AnimationCommands': [{'AnimationCommandType': '50', 'Duration': 200}]}]}";
        // Both element types are parsed from the same JSON and played on the same view. The second
        // run starts from the already moved view and must still leave it at -100, so the slide
        // ends at a fixed position rather than moving by a further offset.
        for (ElementBase element : new ElementBase[] {new Gson().fromJson(groups, GraphicElement.class), new Gson().fromJson(groups, GraphicAnimationElement.class)}) {
            element.playAnimationGroup(slid, "up");
            driver.run(300);
            assertEquals("slid up", -100F, slid.getY(), 0);
        }
    }
}
