package logging;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Common contract for each logging backend; Logger fans every call out to all registered
 * implementations.
 */
public interface ILogger {
    /**
     * Log an app route event
     *
     * @param key    The id or descriptor
     * @param type   descriptor for the type of route activity
     * @param target a key or a url for the item
     */
    void route(String key, String type, String target);

    /**
     * Log an app event
     *
     * @param event      The name of the event
     * @param attributes A map of attributes
     */
    void appEvent(String event, HashMap<String, String> attributes);

    /**
     * Log a str message used in DEBUG logging
     *
     * @param tag
     * @param text
     */
    void debug(String tag, String text);

    /**
     * Log a str messages to track in logger, usually an underlying condition that may be encountered during testing
     *
     * @param tag
     * @param text
     */
    void warn(String tag, @Nullable String text, @Nullable Throwable ex);

    /**
     * Log a critical error occurred
     *
     * @param tag
     * @param text
     */
    void error(String tag, @Nullable String text, @Nullable Throwable ex);
}
