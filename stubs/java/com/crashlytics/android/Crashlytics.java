// Stand-in for Crashlytics (not served on Maven Central): reports go to android.util.Log while enabled; nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics implements Kit {
    private static final String TAG = "Crashlytics";
    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    private static boolean isActive() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit != null && !kit.core.isDisabled();
    }

    public static void setUserIdentifier(String identifier) {
        if (isActive()) {
            Log.i(TAG, "user " + identifier);
        }
    }

    public static void log(String message) {
        if (isActive()) {
            // Logcat gets the message here; the library's one-argument log only records it for
            // crash reports, unlike its three-argument form.
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void logException(Throwable throwable) {
        if (isActive()) {
            Log.e(TAG, "non-fatal", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
