package com.telrenia.module.eventappmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.PlatformEventRepository;
import com.pelvalia.thuzicore.ui.StartupActivity;
import com.pelvalia.thuzinavview.ui.NavActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as Android would: creates each activity and service the app starts, and lets its
 * main looper, timers and threads run.
 */
public class AppDriver {
    public final List<Activity> screens = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    /** Intents for other apps (browser, settings, share), which are not started here. */
    public final List<Intent> outside = new ArrayList<>();

    public Activity launch(Intent intent) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        intent.setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        screens.add(Robolectric.buildActivity(StartupActivity.class, intent).setup().get());
        return current();
    }

    /** Lets the app run for the given time of its own clock; returns the screen in front. */
    public Activity run(long millis) {
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return current();
    }

    /**
     * Runs until the given screen class is in front, for at most the given time of this machine's clock: the app's
     * clock runs faster, and its network calls take real time.
     */
    public <T extends Activity> T runUntil(Class<T> screen, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() <= end && !screen.isInstance(current()); ) {
            run(50);
        }
        return screen.isInstance(current()) ? screen.cast(current()) : null;
    }

    /** Taps the item at the position of a list, scrolled into view. */
    public void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            services.add(Robolectric.buildService((Class<Service>) load(next), next).create().startCommand(0, 1).get());
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
            } else {
                screens.add(Robolectric.buildActivity((Class<Activity>) load(next), next).setup().get());
            }
        }
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Selects event evt-2 as an event switch leaves it, opens its Home and taps the button at the position. */
    public <T extends Activity> T openFromEventHome(int button, Class<T> screen) throws Exception {
        CurrentUser.setCurrentPlatformEvent(PlatformEventRepository.getPlatformEventSync("evt-2"));
        MobileAppRepository.reinitializeMobileApp();
        PelvaliaApplication.getCurrentApplication().configureAppRouter();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://goTo/Home")));
        run(1000);
        tap(runUntil(NavActivity.class, 3000).findViewById(R.id.navViewOptionList), button);
        T opened = runUntil(screen, 3000);
        run(1500);
        return opened;
    }

    /** Draws the screen into a PNG file. */
    public static File picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
