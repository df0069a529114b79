/*
 * Builds the survey form from the JSON in survey.txt and turns a valid submission into a queued
 * SurveyJob. initForm parses the saved survey into _survey, onViewCreated draws the questions with
 * RenderForm, and validate collects each answer from the form model by question Id. After queuing
 * the job, submitJob marks the survey as taken. It then clears the fragment back stack on the UI
 * thread and routes to the survey's completion key.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.github.dkharrat.nexusdialog.FormController;
import com.github.dkharrat.nexusdialog.FormFragment;
import com.google.gson.GsonBuilder;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzisurvey.jobs.SurveyJob;
import com.pelvalia.thuzisurvey.models.QuestionObject;
import com.pelvalia.thuzisurvey.models.Survey;

import java.util.Set;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class XFormFragment extends FormFragment {

    public static XFormFragment newInstance() {
        return new XFormFragment();
    }

    public Survey _survey;

    /**
     * Returns true in every path; invalid input only shows the form's validation errors, and any
     * exception while building or queuing the submission is logged.
     */
    public boolean validate() {
        getFormController().resetValidationErrors();

        //if form validation passed, also perform the custom validation
        if (getFormController().isValidInput() && customValidate()) {
            //form is fine, build the submission
            JSONObject submitObj = new JSONObject();
            try {

                //add device id
                submitObj.put("DeviceId", CurrentUser.getDeviceId());

                submitObj.put("EventsPlatformSurveyId", _survey.EventsPlatformSurvey.Id);

                //add responses
                JSONObject responsesObject = new JSONObject();

                // The type is lowercased, so "CheckBoxes" matches, and a question with no Type
                // reaches the default branch as "text".
                for (QuestionObject q : _survey.EventsPlatformSurvey.Settings.Questions) {
                    switch (q.getQuestionType().toLowerCase()) {
                        case "multiplechoice":
                        case "checkboxes":
                        case "check":
                            // Selected values become a JSON array in the set's order, such as
                            // ["Red","Blue"]; with no selection the question gets no entry at all.
                            Set<String> checkboxValue = ((Set<String>) getModel().getValue(q.Id));
                            JSONArray checkboxValues = new JSONArray();
                            if (checkboxValue != null) {
                                for (Object option : checkboxValue) {
                                    checkboxValues.put(option.toString());
                                }
                                responsesObject.put(q.Id, checkboxValues);
                            }
                            break;
                        case "optin":
                            // Stored as a boolean that is always present: true only if a selected
                            // value equals the question's OptInText ignoring case, so no selection
                            // gives false.
                            Set<String> checkBoxChoices = ((Set<String>) getModel().getValue(q.Id));

                            boolean optedIn = false;

                            if (checkBoxChoices != null)
                                for (Object option : checkBoxChoices) {
                                    if (option.toString().equalsIgnoreCase(q.Settings.OptInText))
                                    {
                                        optedIn = true;
                                    }
                                }

                            responsesObject.put(q.Id, optedIn);
                            break;
                        default:
                            // Other types store the raw model value; org.json drops the key when
                            // that value is null.
                            responsesObject.put(q.Id, (getModel().getValue(q.Id)));
                            break;
                    }
                }

                submitObj.put("Responses", responsesObject);

                submitJob(submitObj.toString());

            } catch (Exception e) {
                Logger.logError(e);
            }

        } else {
            // form has errors
            // show all errors
            getFormController().showValidationErrors();
        }

        return true;
    }

    /**
     * Adds the post job in the background, then marks this survey as taken by storing false under
     * its preference key, which SurveyActivity reads to block repeats.
     */
    public void submitJob(String content) {
        SurveyJob job = new SurveyJob(content);
        AppRouter.getJobManager().addJobInBackground(job);


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(SurveyActivity.PREF_SURVEY_TAKEN + _survey.EventsPlatformSurvey.Id, false);
        editor.apply();

        final Activity parentActivity = this.getActivity();

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passing null with the inclusive flag pops every back stack entry before
                    // routing to the completion screen.
                    parentActivity.getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    AppRouter.routeTo(parentActivity, _survey.OnCompletionRouteKey);
                } catch (Exception e) {
                    Logger.logDebug("DEBUG", "IllegalStateException on exit");
                }
            }
        });
    }

    public boolean customValidate() {
        //perform any custom validation here
        return true;
    }


    @Override
    public void initForm(FormController formController) {

        // Parses the survey that SurveyActivity.onDataLoaded saved, including its completion
        // route.
        String surveyJson = SurveyActivity.readFromFile(this.getActivity().getApplicationContext());

        _survey = (new GsonBuilder().create()).fromJson(surveyJson, Survey.class);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the questions into the form controller, rebuilds the views, then applies
        // RenderForm's ordering.
        RenderForm.drawIt(this.getActivity(), this.getFormController(), _survey);
        recreateViews();
        RenderForm.setupOrder(this.getActivity(), this.getFormController(), _survey);
    }

}
