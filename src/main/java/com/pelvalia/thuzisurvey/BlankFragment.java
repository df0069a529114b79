/*
 * Styles the blank survey screen from a survey JSON file and hosts a form inside it. The base
 * fragment's onCreateView finds the submit button, header and frame, then calls loadSurvey, which
 * this class overrides to parse the survey with Gson and apply its submit button, background and
 * header layouts. Once the view exists, onViewCreated places a new XFormFragment in the inner
 * container and wires the submit button to that form's validate call.
 */
package com.pelvalia.thuzisurvey;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzisurvey.models.Survey;

import logging.Logger;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment extends BaseBlankFragment {


    public BlankFragment() {
        super();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BlankFragment.
     */

    public static BlankFragment newInstance() {
        return new BlankFragment();
    }

    @Override
    public void loadSurvey() {
        try {

            // A read or parse failure, or a null parse result, is caught below and logged, leaving
            // the default layout in place.
            Survey survey = new Gson().fromJson(SurveyActivity.readFromFile(getActivity().getApplicationContext()), Survey.class);

            if(survey.SubmitButton != null){
                survey.SubmitButton.applyLayout(getActivity(), _submitButton);
            }
            if(survey.Background != null){
               survey.Background.applyLayout(getActivity(), _blankFrame);

            }
            if(survey.Header != null){
               survey.Header.applyLayout(getActivity(), _header);
            }
            else{
                // Without a header definition the header image is removed from the layout rather
                // than left blank.
                _header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logError(e);

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        XFormFragment formFragment = XFormFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container2, formFragment, "Form3")
                .commit();

        setSubmitAction(formFragment);
    }

    private void setSubmitAction(final XFormFragment formFragment) {
            _submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    formFragment.validate();
                }
            });
    }






}
