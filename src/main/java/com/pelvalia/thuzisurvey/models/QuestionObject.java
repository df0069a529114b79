/*
 * One survey question; its Id keys the answer in the form model and in the submitted Responses.
 */
package com.pelvalia.thuzisurvey.models;

public class QuestionObject {

    private static final String DEFAULT_TYPE = "text";

    public boolean Active;
    public String Id;
    public boolean Required;
    public String Type;
    public QuestionSettingsObject Settings;
    public String Text;

    /**
     * Returns "text" when Type is null, so untyped questions take validate's default branch.
     */
    public String getQuestionType() {
        if (null == Type) {
            return DEFAULT_TYPE;
        } else {
            return Type;
        }
    }
}
