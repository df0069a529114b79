/*
 * Registration configuration that UserRegRepository parses from JSON: event ids, screen templates
 * and a survey-form variant.
 */
package com.pelvalia.thuziuserreg.models;

import com.pelvalia.thuzisurvey.models.Survey;

public class UserReg {
    public String[] PlatformEventIds;
    public boolean displayModalOnLoad;

    public UserRegWaiver Waiver;
    public UserRegForm Form;
    public UserRegLogin Login;

    public Survey FormAsSurvey;
}
