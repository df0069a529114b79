/*
 * Base for preloading what one route needs. run clears earlier failures, sets taskCount to 1, and
 * calls doForRoute as a single task, recording any exception against it. Subclasses that split the
 * work may overwrite taskCount and add their own entries to failedTasks. Sorting puts critical
 * preloads first.
 */
package com.pelvalia.preload;

import androidx.annotation.NonNull;

import com.android.volley.NoConnectionError;
import com.pelvalia.thuzicore.models.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Preloads what one route needs. The whole doForRoute counts as one task unless a subclass counts
 * its own; critical preloads sort first.
 */
public abstract class AbsPreload implements Comparable<AbsPreload> {
    public Route route;
    public boolean isCritical;
    protected int taskCount;
    /**
     * Insertion-ordered, so getFailedTasks lists failures in the order they were recorded.
     */
    protected final Map<PreloadTask, Exception> failedTasks = new LinkedHashMap<>();

    public AbsPreload(Route route) {
        this.route = route;
    }

    public abstract void doForRoute(Route route) throws Exception;

    /**
     * Timeouts and lost connections are recorded and rethrown; other failures are only recorded.
     */
    public void run() throws TimeoutException, NoConnectionError {
        failedTasks.clear();
        taskCount = 1;
        PreloadTask whole = () -> doForRoute(route);
        try {
            whole.run();
        } catch (TimeoutException | NoConnectionError e) {
            failedTasks.put(whole, e);
            throw e;
        } catch (Exception e) {
            failedTasks.put(whole, e);
        }
    }

    public boolean isFailed() {
        return !failedTasks.isEmpty();
    }

    public String getModuleKey() {
        // A preload built with a null route is named by its class's simple name.
        return route != null ? route.ModuleInstanceKey : getClass().getSimpleName();
    }

    public List<PreloadTask> getFailedTasks() {
        return new ArrayList<>(failedTasks.keySet());
    }

    public int getTaskCount() {
        return taskCount;
    }

    public Exception getTaskException(PreloadTask task) {
        return failedTasks.get(task);
    }

    @Override
    public int compareTo(@NonNull AbsPreload other) {
        // Arguments are reversed: a critical preload compared with a non-critical one gives
        // Boolean.compare(false, true) = -1, so an ascending sort puts it first.
        return Boolean.compare(other.isCritical, isCritical);
    }
}
