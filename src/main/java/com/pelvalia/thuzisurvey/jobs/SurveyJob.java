package com.pelvalia.thuzisurvey.jobs;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelvalia.thuzicore.api.MobileServicesApi;

import java.io.IOException;

import logging.Logger;

/**
 * Queued submission that persists across restarts and waits for a network connection.
 */
public class SurveyJob extends Job {

    private String _body;

    public SurveyJob(String body) {
        super(new Params(1).persist().requireNetwork());
        _body = body;
    }

    @Override
    public void onAdded() {
        Logger.logDebug("DEBUG", "job added");
    }

    @Override
    public void onRun() throws Throwable {
        // Posts on the job's thread; an empty reply (no connection or a server error) throws, so
        // the queue runs the job again.
        if (TextUtils.isEmpty(MobileServicesApi.postToApi("Survey/Response", _body))) {
            throw new IOException("Survey post failed");
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Logger.logError(throwable);
        // A failed post is run again after a growing delay, until the retry limit.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
