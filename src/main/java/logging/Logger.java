package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.PelvaliaApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A class to centralize app event logging
 */
public class Logger implements ILogger, com.telrenia.module.ptcore.logging.ILogger {
    /**
     * Backends in registration order; each call is forwarded to every one in turn.
     */
    private final List<ILogger> loggers;
    /**
     * Resolved once when the class loads, so the current application must already be available
     * then.
     */
    private static String DEFAULT_TAG = PelvaliaApplication.getCurrentApplication().getString(R.string.app_name);

    @Nullable
    private static Logger instance = null;

    /**
     * Lazy singleton without synchronization; concurrent first calls could each construct a
     * Logger.
     */
    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /**
     * Answers is always registered, Facebook only when the application enables it, then the
     * AppEvent/Log service and logcat, then any extra loggers the application supplies.
     */
    private Logger() {
        loggers = new ArrayList<>();

        loggers.add(new AnswersLogger());

        if (PelvaliaApplication.getCurrentApplication().useFaceBook()) {
            loggers.add(new FacebookLogger());
        }

        loggers.add(new PelvaliaLogger());
        loggers.add(new LogcatLogger());

        Collection<? extends ILogger> providers = PelvaliaApplication.getLoggers();

        // A null collection from the application means no extra loggers.
        if (providers != null) {
            loggers.addAll(providers);
        }
    }

    /**
     * Log an app routing event
     *
     * @param key    Content Id or route path
     * @param type   Content type or activity
     * @param target a URL if necessary
     */
    public void route(String key, String type, String target) {
        // A backend that throws stops delivery to the backends after it.
        for (ILogger logger : loggers) {
            logger.route(key, type, target);
        }
    }

    /**
     * Log an app instance event
     *
     * @param event     The event
     * @param arguments A map of arguments
     */
    public void appEvent(String event, HashMap<String, String> arguments) {
        for (ILogger logger : loggers) {
            logger.appEvent(event, arguments);
        }
    }

    /**
     * Log str data
     *
     * @param tag
     * @param text
     */
    @Override
    public void debug(@NotNull String tag, @NotNull String text) {
        for (ILogger logger : loggers) {
            logger.debug(tag, text);
        }
    }

    /**
     * Log a str messages to track in logger, usually an underlying condition that may be encountered during testing
     *
     * @param tag
     * @param text
     */
    @Override
    public void warn(@NotNull String tag, @Nullable String text, @Nullable Throwable ex) {
        for (ILogger logger : loggers) {
            logger.warn(tag, text, ex);
        }
    }

    /**
     * Log a critical error occurred
     *
     * @param tag
     * @param text
     */
    @Override
    public void error(@NotNull String tag, @Nullable String text, @Nullable Throwable ex) {
        for (ILogger logger : loggers) {
            logger.error(tag, text, ex);
        }
    }

    @Override
    public void info(@NotNull String tag, @NotNull String text) {
        // The backend interface has no info level, so info goes to debug and is therefore written
        // only by backends that handle debug.
        for (ILogger logger : loggers) {
            //Currently route the info to debug
            logger.debug(tag, text);
        }
    }

    @Override
    public void verbose(@NotNull String tag, @NotNull String text) {
        // As with info, verbose reaches backends through debug.
        for (ILogger logger : loggers) {
            //Verbose info is currently routed to debug
            logger.debug(tag, text);
        }
    }

    /**
     * Log an app event
     *
     * @param event
     */
    public static void logEvent(@NonNull String event) {
        // Passes null attributes, which each backend treats as an event with no attributes.
        getInstance().appEvent(event, null);
    }

    /**
     * Log an app event
     *
     * @param event
     * @param attributes
     */
    public static void logEvent(@NonNull String event, @NonNull HashMap<String, String> attributes) {
        getInstance().appEvent(event, attributes);
    }

    /**
     * Log a route event
     *
     * @param key
     * @param type
     * @param target
     */
    public static void logRoute(String key, String type, String target) {
        getInstance().route(key, type, target);
    }

    public static void logDebug(String text) {
        // Uses the application name as the tag when none is given.
        getInstance().debug(DEFAULT_TAG, text);
    }

    public static void logDebug(String tag, String text) {
        getInstance().debug(tag, text);
    }

    public static void logWarn(String text) {
        getInstance().warn(DEFAULT_TAG, text, null);
    }

    public static void logWarn(String tag, String text) {
        getInstance().warn(tag, text, null);
    }

    /**
     * With null text, Answers logs the throwable's localized message to Crashlytics instead.
     */
    public static void logWarn(Throwable ex) {
        getInstance().warn(DEFAULT_TAG, null, ex);
    }

    public static void logWarn(String tag, Throwable ex) {
        getInstance().warn(tag, null, ex);
    }

    public static void logWarn(String tag, @Nullable String text, @Nullable Throwable ex) {
        getInstance().warn(tag, text, ex);
    }

    public static void logError(String tag, String text) {
        getInstance().error(tag, text, null);
    }

    public static void logError(@NonNull String text) {
        getInstance().error(DEFAULT_TAG, text, null);
    }

    public static void logError(String tag, Throwable ex) {
        getInstance().error(tag, null, ex);
    }

    public static void logError(@NonNull Throwable ex) {
        getInstance().error(DEFAULT_TAG, null, ex);
    }

    public static void logError(String tag, @Nullable String text, @Nullable Throwable ex) {
        getInstance().error(tag, text, ex);
    }
}
