package com.pelvalia.thuzisurvey.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.pelvalia.thuzisurvey.repositories.SurveyRepository;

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
        // Passes no listener, so the post result is ignored here.
        SurveyRepository.postSurveyAsync(_body, null);
    }

    @Override
    protected void onCancel(int i, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int i, int i1) {
        Logger.logError(throwable);
        // Any failure cancels the job with no retry, so that submission is dropped.
        return RetryConstraint.CANCEL;
    }
}
