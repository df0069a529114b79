/*
 * Loads a survey through SurveyActivityDAO and, in onDataLoaded, either blocks a repeat submission
 * or passes the survey to the form. A per-survey preference reads true until
 * XFormFragment.submitJob stores false for it, so false means a response was already queued. The
 * survey, with its completion route filled in, is saved to the private file survey.txt, which
 * XFormFragment.initForm reads back through readFromFile. Both onCreate and onNewIntent start a
 * load.
 */
package com.pelvalia.thuzisurvey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.ui.BaseActivity;
import com.pelvalia.thuzisurvey.models.Survey;
import com.pelvalia.thuzisurvey.models.SurveyResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import logging.Logger;

public class SurveyActivity extends BaseActivity implements SurveyActivityDAO.SurveyActivityDAOListener {

    final public static String PREF_SURVEY_TAKEN = "survey-taken-";

    private SurveyActivityDAO _dao;

    static int pctr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureNavBar();

        _dao = new SurveyActivityDAO();
        _dao.setSurveyActivityDAOListener(this);
        // The listener has to be set first, because getData passes the DAO's current listener to
        // the repository.
        _dao.getData(Survey.class, getModuleInstanceKey(), getKey("EventsPlatformSurveyId"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _dao.getData(Survey.class, getModuleInstanceKey(), getKey("EventsPlatformSurveyId"));
    }

    @Override
    public void onDataLoaded(final Survey survey) {

        survey.Background.applyLayout(this, getBaseLayout());

        // Kept on the survey so the route travels through survey.txt to XFormFragment.submitJob.
        survey.OnCompletionRouteKey = getOnCompletionRouteKey();

        // Defaults to true when no flag is stored, so a survey never submitted on this device
        // counts as not taken.
        boolean prefSurveyTaken = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_SURVEY_TAKEN + survey.EventsPlatformSurvey.Id, true);

        // The alert shows only when repeats are forbidden and a submission was already recorded.
        if (!survey.EventsPlatformSurvey.Settings.AllowMultipleSurveys && !prefSurveyTaken) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(survey.SurveyAlreadyTakenAlert.BodyText);
            final SurveyActivity act = this;

            // The button label is the Text entry of the alert's first option; pressing it routes
            // to the completion screen and closes this activity.
            builder.setPositiveButton(survey.SurveyAlreadyTakenAlert.Options.get(0).get("Text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        AppRouter.routeTo(act, survey.OnCompletionRouteKey);
                        dialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        Logger.logDebug("DEBUG", "IllegalStateException on exit");
                    }
                }
            });

            // Shows the dialog on the UI thread, whichever thread delivers this callback.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.create().show();
                }
            });
        } else {
            writeToFile((new Gson()).toJson(survey, Survey.class), getApplicationContext());
            showFragment(BlankFragment.newInstance(), "form");
        }
    }

    @Override
    public void onDataLoadedFailed(Survey data) {
    }

    @Override
    public void onDataLoaded(SurveyResult data) {
    }

    @Override
    public void onDataLoadedFailed(SurveyResult data) {
    }

    /**
     * Replaces the whole content of the app-private survey.txt; a write failure is only logged.
     */
    public static void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("survey.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Logger.logError("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Joins lines with no separator, which keeps the one-line JSON from writeToFile intact;
     * returns an empty string if the file is missing or unreadable.
     */
    public static String readFromFile(Context context) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput("survey.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Logger.logError("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Logger.logError("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }
}
