/*
 * Converts route, app-event and error calls into AppEventLog records, each with a type, a name and
 * a string argument map, and passes each record to MobileAppRepository.logAppEvent. A route or app
 * event yields one record, and an error yields one record for the text and one for the exception
 * when both are given. Debug and warn are ignored.
 */
package logging;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelvalia.thuzicore.models.AppEventLog;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;

class PelvaliaLogger implements ILogger, Serializable {
    @Override
    public void route(String key, String type, String target) {
        // A non-empty target is appended to the key, e.g. key "news" with target "42" becomes
        // "news:42"; TextUtils.isEmpty also treats null as empty, so a null target leaves the key
        // unchanged.
        if (!TextUtils.isEmpty(target)) {
            key = key + ":" + target;
        }

        AppEventLog logEntry = new AppEventLog();

        // Type and name are fixed for every route, and the caller's type argument goes only into
        // ContentType, with the combined key used as both ContentId and ContentName.
        logEntry.AppEventType = "RouteEvent";
        logEntry.AppEventName = "SelectContent";
        logEntry.AppEventArgs = new HashMap();
        logEntry.AppEventArgs.put("ContentId", key);
        logEntry.AppEventArgs.put("ContentName", key);
        logEntry.AppEventArgs.put("ContentType", type);

        MobileAppRepository.logAppEvent(logEntry);
    }

    @Override
    public void appEvent(String event, HashMap<String, String> attributes) {
        AppEventLog logEntry = new AppEventLog();

        // The event string serves as both type and name.
        logEntry.AppEventType = event;
        logEntry.AppEventName = event;
        // The argument map is always created, so a record with null attributes carries an empty
        // map.
        logEntry.AppEventArgs = new HashMap<>();

        if (attributes != null) {
            for (String key : attributes.keySet()) {
                // A null value is stored as the string "null".
                String value = (attributes.get(key) == null) ? "null" : attributes.get(key);
                logEntry.AppEventArgs.put(key, value);
            }
        }

        MobileAppRepository.logAppEvent(logEntry);
    }

    @Override
    public void debug(String tag, String text) {
        //no op for debug
    }

    @Override
    public void warn(String tag, @Nullable String text, @Nullable Throwable ex) {
        //no op for warn
    }

    @Override
    public void error(String tag, @Nullable String text, @Nullable Throwable ex) {
        // The text and the exception are logged as independent records, so a call with both sends
        // a "NegativeEvent" and then an "Error" record.
        if (text != null) {
            AppEventLog logEntry = new AppEventLog();

            logEntry.AppEventType = "NegativeEvent";
            logEntry.AppEventName = "NegativeEvent";
            logEntry.AppEventArgs = new HashMap();
            logEntry.AppEventArgs.put("Description", text);

            MobileAppRepository.logAppEvent(logEntry);
        }

        if (ex != null) {
            AppEventLog logEntry = new AppEventLog();

            logEntry.AppEventType = "Error";
            logEntry.AppEventName = "Error";
            logEntry.AppEventArgs = new HashMap();
            logEntry.AppEventArgs.put("Message", ex.getMessage());

            // The stack trace is printed into a StringWriter so that it can be stored as a string
            // argument under "Stack".
            StringWriter stringWriter = new StringWriter();
            PrintWriter exWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(exWriter);
            logEntry.AppEventArgs.put("Stack", stringWriter.toString());

            MobileAppRepository.logAppEvent(logEntry);
        }
    }
}
