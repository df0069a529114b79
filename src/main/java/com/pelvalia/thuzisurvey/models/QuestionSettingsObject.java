/*
 * Per-question settings; XFormFragment reads OptInText to decide whether an opt-in question was
 * accepted.
 */
package com.pelvalia.thuzisurvey.models;

import java.util.ArrayList;

public class QuestionSettingsObject {
    public int minLength;
    public int maxLength;
    public boolean InitialValue;
    public ArrayList<OptionObject> Options;
    public ScaleObject Scale;
    public String OptInText;
}
