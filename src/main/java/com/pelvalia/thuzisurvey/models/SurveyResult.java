/*
 * Outcome with a success flag and a message, delivered through the listener's SurveyResult
 * callbacks.
 */
package com.pelvalia.thuzisurvey.models;

public class SurveyResult {
    public boolean Success;
    public String Message;
}
