/*
 * Hosts the survey-based registration form inside the base blank fragment's frame. onViewCreated
 * places a URegXFormFragment in container2 and makes the submit button call that fragment's
 * validate method. loadSurvey styles the submit button, background and header from the activity's
 * UserReg.FormAsSurvey template.
 */
package com.pelvalia.thuziuserreg.ui;

import android.os.Bundle;
import android.view.View;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzisurvey.BaseBlankFragment;
import com.pelvalia.thuzisurvey.models.Survey;
import com.pelvalia.thuziuserreg.UserRegActivity;

public class BlankFragment extends BaseBlankFragment {


    public BlankFragment() {
        // Required empty public constructor
    }

    public static BlankFragment newInstance() {
        return new BlankFragment();
    }

    @Override
    public void loadSurvey() {
        // The host must be a UserRegActivity whose _userReg and FormAsSurvey are already loaded,
        // or the cast or dereference throws.
        Survey surveyTemplate = ((UserRegActivity) getActivity())._userReg.FormAsSurvey;

        if (surveyTemplate.SubmitButton != null) {
            surveyTemplate.SubmitButton.applyLayout(getActivity(), _submitButton);
        }

        if (surveyTemplate.Background != null) {
            surveyTemplate.Background.applyLayout(getActivity(), _blankFrame);
        }

        if (surveyTemplate.Header != null) {
            surveyTemplate.Header.applyLayout(getActivity(), _header);
        } else {
            // Without a header template the header view is removed from the layout instead of
            // staying as an empty space.
            _header.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
       URegXFormFragment formFragment = URegXFormFragment.newInstance();

        // replace swaps out any form fragment already in container2, so only one form is shown
        // under the tag "Form3".
        getChildFragmentManager().beginTransaction().replace(R.id.container2, formFragment, "Form3").commit();
        setSubmitAction(formFragment);
    }

    private void setSubmitAction(final URegXFormFragment formFragment) {
        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formFragment.validate();
            }
        });
    }
}
