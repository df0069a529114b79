/*
 * Fetches survey configuration and submits answers, with async forms that each start a new thread
 * and report through a SurveyActivityDAOListener. getSurvey parses the JSON item with Gson.
 * getSurveyAsync wraps it and passes on either the survey or an empty one. postSurveyAsync sends
 * the body and parses the reply as a SurveyResult. The callbacks run on that worker thread, so UI
 * work in them needs its own switch to the UI thread.
 */
package com.pelvalia.thuzisurvey.repositories;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.api.MobileServicesApi;
import com.pelvalia.thuzisurvey.SurveyActivityDAO;
import com.pelvalia.thuzisurvey.models.Survey;
import com.pelvalia.thuzisurvey.models.SurveyResult;

import java.io.IOException;
import java.io.InputStreamReader;

import logging.Logger;

/**
 * Loads survey configuration through the mobile config API and posts answers to the services API.
 */
public class SurveyRepository {

    /**
     * Reads item "Survey/<id>/<eventsPlatformSurveyId>": the module's templates with the chosen survey.
     */
    public static Survey getSurvey(String surveyId, String eventsPlatformSurveyId) throws IOException {
        // The second argument is a file name built from the same ids, e.g. ids 12 and 7 give item
        // Survey/12/7 and file survey_12_7.json.
        InputStreamReader reader = MobileConfigApi.getItemReader("Survey/" + surveyId + "/" + eventsPlatformSurveyId,
                "survey_" + surveyId + "_" + eventsPlatformSurveyId + ".json");
        Survey survey = new Gson().fromJson(reader, Survey.class);
        reader.close();
        return survey;
    }

    public static void getSurveyAsync(final String surveyId, final String eventsPlatformSurveyId,
                                      final SurveyActivityDAO.SurveyActivityDAOListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Survey survey = getSurvey(surveyId, eventsPlatformSurveyId);
                    if (listener != null)
                        listener.onDataLoaded(survey);
                } catch (IOException e) {
                    if (listener != null)
                        listener.onDataLoadedFailed(new Survey());
                    Logger.logError(e);
                }
            }
        }).start();
    }

    /**
     * Posts the answers body to "Survey/Response"; an empty reply counts as failure.
     */
    public static void postSurveyAsync(final String body, final SurveyActivityDAO.SurveyActivityDAOListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = MobileServicesApi.postToApi("Survey/Response", body);
                // A null reply and an empty one both count as failure, and the listener then gets
                // a new, empty SurveyResult.
                if (TextUtils.isEmpty(response)) {
                    if (listener != null)
                        listener.onDataLoadedFailed(new SurveyResult());
                } else if (listener != null) {
                    listener.onDataLoaded(new Gson().fromJson(response, SurveyResult.class));
                }
            }
        }).start();
    }
}
