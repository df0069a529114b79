/*
 * Writes logger calls to Android logcat: routes and app events go out at info level under fixed
 * tags, while debug, warn and error use the caller's tag.
 */
package logging;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.HashMap;

class LogcatLogger implements ILogger {
    private static final String TAG_ROUTE = "Routing";
    private static final String TAG_APP_EVENT = "AppEvent";

    @Override
    public void route(String key, String type, String target) {
        // For example, route("a", "b", "c") logs "Key: a/Type: b, Target: c".
        Log.i(TAG_ROUTE, String.format("Key: %s/Type: %s, Target: %s", key, type, target));
    }

    @Override
    public void appEvent(String event, HashMap<String, String> attributes) {
        // Only the attribute map's toString is written, not the event name, and null attributes
        // log "No args".
        Log.i(TAG_APP_EVENT, (attributes != null) ? attributes.toString() : "No args");
    }

    @Override
    public void debug(String tag, String text) {
        Log.d(tag, text);
    }

    @Override
    public void warn(String tag, @Nullable String text, @Nullable Throwable ex) {
        Log.w(tag, text, ex);
    }

    @Override
    public void error(String tag, @Nullable String text, @Nullable Throwable ex) {
        Log.e(tag, text, ex);
    }
}
