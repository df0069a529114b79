/*
 * Sends route and app events to the Facebook App Events logger and turns errors into custom events
 * that carry a description, or an exception message and its stack trace. The constructor
 * initializes the Facebook SDK with the application context, and the AppEventsLogger is built
 * later, on first use, by a synchronized getter and cached in a field. Debug and warn calls are
 * dropped.
 */
package logging;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.pelvalia.thuzicore.PelvaliaApplication;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;

class FacebookLogger implements ILogger, Serializable {
    private AppEventsLogger _facebookLogger;

    /**
     * SDK initialization runs here, before getFacebookLogger can call AppEventsLogger.newLogger.
     */
    FacebookLogger() {
        FacebookSdk.sdkInitialize(PelvaliaApplication.getCurrentApplication().getApplicationContext());
    }

    @Override
    public void route(String key, String type, String target) {
        Bundle eventParameters = new Bundle();
        // Only type and target are sent, as content type and content id; the key argument is not
        // included in the event.
        eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
        eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, target);

        getFacebookLogger().logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, eventParameters);
    }

    @Override
    public void appEvent(String event, HashMap<String, String> attributes) {
        Bundle eventParameters = new Bundle();

        if (attributes != null) {
            for (String key : attributes.keySet()) {
                // A null value is stored as the string "null", so every attribute key appears in
                // the bundle.
                eventParameters.putString(key, (attributes.get(key) == null) ? "null" : attributes.get(key));
            }
        }

        // The caller's event string is the event name; when attributes are null, an empty bundle
        // is sent.
        getFacebookLogger().logEvent(event, eventParameters);
    }

    @Override
    public void debug(String tag, String text) {
        //No Op for debug
    }

    @Override
    public void warn(String tag, @Nullable String text, @Nullable Throwable ex) {
        //No Op for warn
    }

    @Override
    public void error(String tag, @Nullable String text, @Nullable Throwable ex) {
        // Text and exception produce separate events, so error(tag, "x", ex) logs a
        // "NegativeEvent" and then an "Error" event.
        if (text != null) {
            Bundle eventParameters = new Bundle();
            eventParameters.putString("Description", text);
            getFacebookLogger().logEvent("NegativeEvent", eventParameters);
        }

        if (ex != null) {
            Bundle eventParameters = new Bundle();
            eventParameters.putString("Message", ex.getMessage());
            // The stack trace is rendered into a string through a PrintWriter over a StringWriter
            // so that it fits in a string parameter.
            StringWriter stringWriter = new StringWriter();
            PrintWriter exWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(exWriter);
            eventParameters.putString("Stack", stringWriter.toString());
            getFacebookLogger().logEvent("Error", eventParameters);
        }
    }

    /**
     * Not part of ILogger; it repeats the exception branch of error and requires a non-null ex,
     * since getMessage is called on it directly.
     */
    public void logError(Throwable ex) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString("Message", ex.getMessage());
        StringWriter stringWriter = new StringWriter();
        PrintWriter exWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(exWriter);
        eventParameters.putString("Stack", stringWriter.toString());
        getFacebookLogger().logEvent("Error", eventParameters);
    }

    /**
     * Synchronized so that concurrent first calls build only one AppEventsLogger and share it.
     */
    private synchronized AppEventsLogger getFacebookLogger() {
        if (_facebookLogger == null) {
            _facebookLogger = AppEventsLogger.newLogger(PelvaliaApplication.getCurrentApplication());
        }

        return _facebookLogger;
    }
}
