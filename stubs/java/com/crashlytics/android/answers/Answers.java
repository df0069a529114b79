// Stand-in for Answers (not served on Maven Central): events go to android.util.Log; nothing is sent.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers implements Kit {
    private static final String TAG = "Answers";

    /** The kit started with Fabric.with, or null before. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }
}
