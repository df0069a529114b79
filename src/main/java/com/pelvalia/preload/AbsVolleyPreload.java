package com.pelvalia.preload;

import com.pelvalia.thuzicore.models.Route;

import java.util.List;

/**
 * Preload made of asset download tasks (VolleyAssetMgr.downloadFileToCache); a failing task is
 * recorded and the rest still run.
 */
public abstract class AbsVolleyPreload extends AbsPreload {

    public AbsVolleyPreload(Route route) {
        super(route);
    }

    public AbsVolleyPreload(Route route, Boolean isCritical) {
        super(route);
        // isCritical is unboxed here, so it must not be null.
        this.isCritical = isCritical;
    }

    public abstract List<PreloadTask> makeTasks(Route route) throws Exception;

    @Override
    public void doForRoute(Route route) throws Exception {
        List<PreloadTask> tasks = makeTasks(route);
        // Replaces the count of 1 set by run; an empty task list gives 0.
        taskCount = tasks.size();
        for (PreloadTask task : tasks) {
            try {
                task.run();
            } catch (Exception e) {
                // A failing download is recorded and the loop goes on with the rest.
                failedTasks.put(task, e);
            }
        }
    }
}
