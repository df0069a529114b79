/*
 * Runs one attendee registration as a background job that is stored across restarts and waits for
 * a network connection. When the queue runs it, onRun hands a notifier that only logs to
 * registerAttendee. registerAttendee reads the current platform event, parses the "Responses"
 * string inside the body into a User and passes both to AttendeeRepository.add. Any throwable that
 * escapes onRun is logged and the job is cancelled, never retried.
 */
package com.pelvalia.thuziuserreg.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.User;
import com.pelvalia.thuziuserreg.repositories.AttendeeRepository;

import logging.Logger;

import org.json.JSONObject;

public class RegistrationJob extends Job {

    /**
     * A JSON object whose "Responses" member is itself a JSON string of a User; it is only parsed
     * when the job runs.
     */
    private final String _body;

    public RegistrationJob(String body) {
        // Priority 1; persist() keeps the job across process restarts and requireNetwork() holds
        // it until a connection is available.
        super(new Params(1)
                .persist()
                .requireNetwork());

        _body = body;
    }

    @Override
    public void onAdded() {
        Logger.logDebug("DEBUG", "job added");
    }

    @Override
    public void onRun() throws Throwable {

        // onRun returns as soon as the repository thread starts, so the queue counts the job as
        // done before the server answers; the result only shows up as these log events.
        registerAttendee(new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                Logger.logEvent("UserRegCompleted");
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.logEvent("UserRegFailed");
            }
        });
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Logger.logError(throwable);
        return RetryConstraint.CANCEL; // Failed jobs are logged and cancelled instead of re-run
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    public void registerAttendee(TzCompletionStatusNotifier notifier) {
        PlatformEvent platformEvent;
        // With no current event, registration is dropped with a log line and the notifier is never
        // called.
        if ((platformEvent = CurrentUser.getCurrentPlatformEvent()) == null) {
            Logger.logError("registerAttendee called with no platform event selected.");
            return;
        }

        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(_body);

            AttendeeRepository.add(platformEvent, gson.fromJson(obj.getString("Responses"), User.class), notifier);
        } catch (Exception ex) {
            Logger.logError(ex);
        }

    }
}
