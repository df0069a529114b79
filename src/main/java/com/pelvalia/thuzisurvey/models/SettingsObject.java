/*
 * Survey-wide settings: the questions and whether repeat submissions are allowed.
 */
package com.pelvalia.thuzisurvey.models;

import java.util.ArrayList;

public class SettingsObject {
    public boolean AllowMultipleSurveys;
    public ArrayList<QuestionObject> Questions;
    public boolean SingleInput;
}
