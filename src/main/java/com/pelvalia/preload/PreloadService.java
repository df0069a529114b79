/*
 * Runs event preloads in a foreground service. start or performPreload sends an intent, and
 * onStartCommand queues one PreloadJob for each event id not already in activePreloadIds. A single
 * background thread runs the queued jobs one after another. Each job first reinitializes the app
 * for the event, then runs every AbsPreload from the application in sorted order, reporting
 * progress after each one as both a notification and a status broadcast. A static weak reference
 * to the live instance lets isActive and isActiveForCurrentEvent answer without binding. When the
 * last queued job ends, the service leaves the foreground and stops itself.
 */
package com.pelvalia.preload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.android.volley.NoConnectionError;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import logging.Logger;

public class PreloadService extends Service {
    /**
     * Read only when formatting the timeout warning in preload.
     */
    private static final int REPEAT_COUNT = 3;
    static final String PRELOAD_CHANNEL = "preload";

    /**
     * EXTRA_EVENT_ID and EXTRA_EVENT_NAME are carried by start intents; EXTRA_EVENT_ID with the
     * progress, total, critical-total and error keys are carried by status broadcasts.
     */
    static final String EXTRA_EVENT_ID = "evId";
    static final String EXTRA_EVENT_NAME = "evName";
    static final String EXTRA_TOTAL = "total";
    static final String EXTRA_TOTAL_CRITICAL = "total_c";
    static final String EXTRA_PROGRESS = "progress";
    static final String EXTRA_ERROR = "error";
    static final String ACTION_STATUS = "status";
    /**
     * Negative progress values mark the phases before any preload finishes; makeNotification shows
     * the preparing layout for any progress of zero or below when there is no error.
     */
    static final int STATUS_PREPARE = -1;
    static final int STATUS_EVENT_SWITCH = -2;
    static final int STATUS_ERROR = -3;
    /**
     * Id of the foreground progress notification; the per-job finished or error notice is posted
     * under the event id hash instead.
     */
    private static final int PRELOAD_ID = 1;
    /**
     * Set in onCreate and cleared in onDestroy, so the static status checks see the running
     * instance without keeping it alive.
     */
    private static WeakReference<PreloadService> serviceRef;
    /**
     * One worker thread, so jobs for different events never overlap and run in submission order.
     */
    private final ExecutorService exec = Executors.newSingleThreadExecutor();
    /**
     * Synchronized because onStartCommand and the static checks read it from other threads while
     * the worker removes ids in PreloadJob.run.
     */
    private final Set<String> activePreloadIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * A single intent reused for every broadcast; each call overwrites all status extras before
     * sending.
     */
    private final Intent statusIntent = new Intent(ACTION_STATUS);
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceRef = new WeakReference<>(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    PRELOAD_CHANNEL,
                    getString(R.string.event_preload),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // On API 26 and later a service started with startForegroundService must call
        // startForeground promptly, so a preparing notification with an empty title is posted at
        // once.
        startForeground(PRELOAD_ID, makeNotification("", STATUS_PREPARE, -1, -1, null));
    }

    /**
     * Picks the layout from the arguments, with error taking priority. Example with total 5 and
     * totalCritical 2: progress 1 is below 2, so tapping opens PreloadActivity; progress 2 to 4
     * adds an open-event action; progress 5 equals total and gives the auto-cancelling done
     * layout.
     */
    private Notification makeNotification(String eventName, int progress, int total, int totalCritical, @Nullable Exception error) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PRELOAD_CHANNEL)
                .setOnlyAlertOnce(true)
                .setContentTitle(eventName)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        if (error != null) {
            builder.setSmallIcon(R.drawable.baseline_error_black_18)
                    .setContentText(getString(R.string.event_preload_error, error.getClass().getSimpleName()));
        } else if (progress > 0) {
            // Done layout; tapping launches the startup route if one resolves, otherwise the
            // notice has no tap action.
            if (progress == total) {
                builder.setSmallIcon(R.drawable.baseline_cloud_done_black_18)
                        .setContentText(getString(R.string.preloading_event_finished, eventName))
                        .setAutoCancel(true);
                PendingIntent launchIntent = getPendingIntentToDefaultRoute();
                if (launchIntent != null)
                    builder.setContentIntent(launchIntent);
            } else if (progress < totalCritical) {
                builder.setSmallIcon(R.drawable.baseline_cloud_download_black_18)
                        .setContentText(getString(R.string.preload_n_of_m, progress, total))
                        .setProgress(total, progress, false)
                        .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, PreloadActivity.class), PendingIntent.FLAG_ONE_SHOT));
            } else {
                builder.setSmallIcon(R.drawable.baseline_cloud_download_black_18)
                        .setContentText(getString(R.string.preload_n_of_m, progress, total))
                        .setProgress(total, progress, false);
                PendingIntent launchIntent = getPendingIntentToDefaultRoute();
                if (launchIntent != null)
                    builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_expand_more_black_24dp, getString(R.string.open_event), launchIntent).build());
            }
        } else {
            builder.setSmallIcon(R.drawable.baseline_cloud_download_black_18)
                    .setContentText(getString(R.string.preparing_preload, eventName));
        }
        return builder.build();
    }

    @Nullable
    private PendingIntent getPendingIntentToDefaultRoute() {
        // Resolves the app's startup route; a null intent is logged and returned as null, and
        // callers then skip the tap or action.
        Intent defaultIntent = AppRouter.getRouteIntent(this, AppRouter.getStartupRoute());
        if (defaultIntent != null) {
            return PendingIntent.getActivity(this, 0, defaultIntent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            Logger.logWarn("Preload", "Can't get intent for default route");
            return null;
        }
    }

    private void updateNotification(String eventName, int progress, int total, int totalCritical, @Nullable Exception error) {
        notificationManager.notify(PRELOAD_ID, makeNotification(eventName, progress, total, totalCritical, error));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed redelivers the start intent, so it is never null
        // here and the preload runs again.
        checkIfRunning(intent.getStringExtra(EXTRA_EVENT_ID), intent.getStringExtra(EXTRA_EVENT_NAME));
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called from onStartCommand, so a second start for an event that is queued or running is only
     * logged. Distinct events are queued behind each other on exec.
     */
    private void checkIfRunning(String eventId, String name) {
        if (!activePreloadIds.contains(eventId)) {
            activePreloadIds.add(eventId);
            exec.submit(new PreloadJob(eventId, name));
        } else {
            Logger.logDebug("Preload", String.format("Event %s is already preloading", eventId));
        }
    }

    /**
     * Mirrors each progress step to the notification and to a broadcast with action "status".
     */
    private void updateStatus(String eventName, String eventId, int progress, int total, int totalCritical, @Nullable Exception error) {
        updateNotification(eventName, progress, total, totalCritical, error);
        statusIntent.putExtra(EXTRA_EVENT_ID, eventId);
        statusIntent.putExtra(EXTRA_PROGRESS, progress);
        statusIntent.putExtra(EXTRA_TOTAL, total);
        statusIntent.putExtra(EXTRA_TOTAL_CRITICAL, totalCritical);
        // The exception is stored as a Serializable extra, and it is null on every non-error
        // update.
        statusIntent.putExtra(EXTRA_ERROR, error);
        sendBroadcast(statusIntent);
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes isActive and isActiveForCurrentEvent return false once the
        // service is gone.
        serviceRef = null;
        super.onDestroy();
    }

    /**
     * Builds a multi-line report of modules with failed tasks, listing the top stack frame of each
     * task's exception, and emits it in 2048-character slices.
     */
    private static void prettyLog(List<AbsPreload> failedPreloads, List<AbsPreload> allPreloads) {
        if (failedPreloads.size() == 0) {
            Logger.logDebug("Preload", "Preload fully successful");
        } else {
            int totalTasks = getTaskCount(allPreloads);
            int failedTasks = getTaskCount(failedPreloads);
            StringBuilder sb = new StringBuilder();
            sb.append(String.format(Locale.getDefault(), "Preload complete, %d of %d modules have failed tasks", failedPreloads.size(), allPreloads.size()));
            sb.append("-----------------------------------------\n");
            // Character 0xA is a newline.
            sb.append((char) 0xA);
            sb.append(String.format(Locale.getDefault(), "%d of %d tasks have failed", failedTasks, totalTasks));
            sb.append((char) 0xA);
            for (AbsPreload absPreload : failedPreloads) {
                sb.append("Module ");
                sb.append(absPreload.getModuleKey());
                sb.append(String.format(Locale.getDefault(), " - %d of %d tasks have failed:", absPreload.getFailedTasks().size(), absPreload.getTaskCount()));
                sb.append((char) 0xA);
                for (PreloadTask task : absPreload.getFailedTasks()) {
                    Exception exception = absPreload.getTaskException(task);
                    if (exception != null) {
                        sb.append(getMatchingStackLine(exception.getStackTrace()));
                    } else
                        sb.append("Exception N/A");
                    sb.append((char) 0xA);
                }
                sb.append("-----------------------------------------\n");
            }
            sb.append("-----------------------------------------\n");
            sb.append("END OF REPORT\n");
            sb.append("-----------------------------------------\n");
            String content = sb.toString();
            // Log in chunks to stay within the log line limit
            for (int i = 0; i < content.length(); i += 2048)
                Logger.logDebug("Preload", content.substring(i, Math.min(content.length(), i + 2048)));
        }
    }

    /**
     * Returns the top frame where the exception was thrown, or "N/A" when the trace is empty.
     */
    private static String getMatchingStackLine(StackTraceElement[] elements) {
        if (elements.length == 0)
            return "N/A";
        return elements[0].toString();
    }

    /**
     * Sums getTaskCount over the list; an empty list gives 0.
     */
    private static int getTaskCount(List<AbsPreload> preloads) {
        int count = 0;
        for (AbsPreload pl : preloads) {
            count += pl.getTaskCount();
        }
        return count;
    }

    /**
     * Entry point for starting a preload; the id becomes the dedupe key and the name becomes the
     * notification title.
     */
    public static void start(Context context, String eventId, String eventName) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_EVENT_NAME, eventName);
        // startForegroundService is only available from API 26, which is also where onCreate's
        // startForeground becomes mandatory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }

    /**
     * Without a current event, only an error is logged and no service is started.
     */
    public static void performPreload(Context context) {
        final PlatformEvent currentEvent = CurrentUser.getCurrentPlatformEvent();
        if (currentEvent != null) {
            start(context, currentEvent.Id, currentEvent.Name);
        } else {
            Logger.logError("Preload", "Trying to start preload without configured event!");
        }
    }

    public static boolean isActiveForCurrentEvent() {
        final PlatformEvent currentEvent = CurrentUser.getCurrentPlatformEvent();
        // A local copy avoids a null dereference if onDestroy clears the field between the check
        // and the get.
        final WeakReference<PreloadService> ref = serviceRef;
        if (currentEvent != null && currentEvent.Id != null && ref != null) {
            PreloadService service = ref.get();
            return service != null && service.activePreloadIds.contains(currentEvent.Id);
        }
        return false;
    }

    /**
     * True only while a live service has this id queued or running; an id is removed as its job
     * finishes.
     */
    public static boolean isActive(String eventId) {
        final WeakReference<PreloadService> ref = serviceRef;
        if (ref != null) {
            PreloadService service = ref.get();
            return service != null && service.activePreloadIds.contains(eventId);
        }
        return false;
    }

    /**
     * Inner class so it can use the service's notification manager, status broadcasts and
     * activePreloadIds.
     */
    private class PreloadJob implements Runnable {
        private final String eventId;
        private final String eventName;

        private PreloadJob(String id, String name) {
            eventId = id;
            eventName = name;
        }

        @Override
        public void run() {
            Exception error = null;
            try {
                Logger.logDebug("Preload", "Switching to new event");
                // The event-switch status is sent first, then the prepare status once the app has
                // been reinitialized for the event.
                updateStatus(eventName, eventId, STATUS_EVENT_SWITCH, -1, -1, null);
                switchEvent();
                Logger.logDebug("Preload", "Preparing preload");
                updateStatus(eventName, eventId, STATUS_PREPARE, -1, -1, null);
                preload();
                Logger.logDebug("Preload", "Preload successful");
            } catch (Exception e) {
                Logger.logError("Preload", "Error on preloading", e);
                // Any failure in switching or preloading ends the job; this reports it with the
                // error layout.
                updateStatus(eventName, eventId, STATUS_PREPARE, -1, -1, e);
                error = e;
            } finally {
                // Removed before the size check so the last finishing job sees an empty set; a job
                // still queued keeps its id, so the service keeps running.
                activePreloadIds.remove(eventId);
                // Uses the event id hash as notification id so the finished (or error) notice
                // survives stopForeground(true) removing the progress one; 1 of 1 selects the done
                // layout when nothing failed.
                notificationManager.notify(eventId.hashCode(), makeNotification(eventName, 1, 1, 1, error));
                if (activePreloadIds.size() == 0) {
                    stopForeground(true);
                    stopSelf();
                }
            }
        }

        /**
         * Reinitializes the mobile app and then rebuilds the router, so the startup route used by
         * notifications reflects the new event.
         */
        private void switchEvent() throws IOException {
            MobileAppRepository.reinitializeMobileApp();
            PelvaliaApplication.getCurrentApplication().configureAppRouter();
        }

        /**
         * Runs each preload in order; one module's failure is logged and does not stop the rest.
         */
        private void preload() throws InterruptedException {
            List<AbsPreload> preloads = PelvaliaApplication.getCurrentApplication().getPreloads();
            List<AbsPreload> failedPreloads = new ArrayList<>();
            // Sorts in place using AbsPreload's own ordering, which the critical count below
            // relies on.
            Collections.sort(preloads);
            // Critical preloads come first after sorting; count the leading run of them
            int critical = 0;
            for (AbsPreload preload : preloads) {
                if (preload.isCritical) {
                    critical++;
                } else {
                    break;
                }
            }
            Iterator<AbsPreload> iterator = preloads.iterator();
            // max is fixed before the loop, so progress runs from 1 to the list size.
            for (int i = 0, max = preloads.size(); iterator.hasNext(); i++) {
                AbsPreload preload = iterator.next();
                Logger.logDebug("Preload", String.format("Preloading %s of type %s", preload.route, preload.getClass().getSimpleName()));
                try {
                    preload.run();
                    Logger.logDebug("Preload", String.format("Preload ran for %s", preload.route));
                } catch (TimeoutException e) {
                    failedPreloads.add(preload);
                    Logger.logWarn("Preload", String.format("Timeout for module '%s', attempt #%d", preload.getModuleKey(), REPEAT_COUNT - 2), e);
                } catch (NoConnectionError e) {
                    failedPreloads.add(preload);
                    Logger.logWarn("Preload", String.format("No connection for module '%s'", preload.getModuleKey()), e);
                } catch (Throwable e) {
                    Logger.logWarn("Preload", String.format("Preload failed for module '%s'", preload.getModuleKey()), e);
                }
                if (preload.isFailed()) {
                    failedPreloads.add(preload);
                    Logger.logWarn("Preload", String.format("Preload %s has failed %d of its tasks", preload.getModuleKey(), preload.getFailedTasks().size()));
                }
                // Example: with 4 preloads and 1 critical, the third iteration reports progress 3
                // of 4 and critical total 1.
                updateStatus(eventName, eventId, i + 1, max, critical, null);
                Logger.logDebug("Preload", String.format("Preload complete for %s", preload.route));
            }
            // The report is written only when at least one module failed.
            if (failedPreloads.size() > 0)
                prettyLog(failedPreloads, preloads);
        }
    }
}
