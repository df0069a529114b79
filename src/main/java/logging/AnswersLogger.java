/*
 * Forwards route and app events to the Crashlytics Answers client and sends warnings and errors to
 * the Crashlytics log, while debug calls are dropped. The Answers instance is fetched on first use
 * by a synchronized getter and cached in a field, so every event method goes through
 * getAnswersLogger rather than reading the field.
 */
package logging;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

import java.io.Serializable;
import java.util.HashMap;

class AnswersLogger implements ILogger, Serializable {
    private Answers _answersLogger;

    @Override
    public void route(String key, String type, String target) {
        com.crashlytics.android.answers.ContentViewEvent contentViewEvent = new ContentViewEvent();
        contentViewEvent.putContentId(key);
        // The route arguments are crossed over: type becomes the content name and target the
        // content type, while key is the content id.
        contentViewEvent.putContentType(target);
        contentViewEvent.putContentName(type);

        getAnswersLogger().logContentView(contentViewEvent);
    }

    @Override
    public void appEvent(String event, HashMap<String, String> attributes) {
        CustomEvent customEvent = new CustomEvent(event);

        if (attributes != null) {
            for (String key : attributes.keySet()) {
                // A null value is sent as the string "null" so every key still yields an
                // attribute, e.g. {"screen": null} is logged as screen="null".
                customEvent.putCustomAttribute(key, (attributes.get(key) == null) ? "null" : attributes.get(key));
            }
        }

        getAnswersLogger().logCustom(customEvent);
    }

    @Override
    public void debug(String tag, String text) {
        //No Op for debug
    }

    @Override
    public void warn(String tag, @Nullable String text, @Nullable Throwable ex) {
        // Only one line is logged: text wins when present, so warn(tag, "x", ex) logs just "x" and
        // drops the exception.
        if (text != null) {
            Crashlytics.log(text);
        } else if (ex != null) {
            Crashlytics.log(ex.getLocalizedMessage());
        }
    }

    @Override
    public void error(String tag, @Nullable String text, @Nullable Throwable ex) {
        if (text != null) {
            Crashlytics.log(text);
        }
        // Unlike warn, text and exception are handled independently, so a call with both writes
        // the text line and also records the exception.
        if (ex != null) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Synchronized so that concurrent first calls agree on a single cached instance.
     */
    private synchronized Answers getAnswersLogger() {
        if (_answersLogger == null) {
            _answersLogger = Answers.getInstance();
        }

        return _answersLogger;
    }
}
