/*
 * Complete survey screen, both as loaded and as saved to survey.txt: the platform survey plus the
 * core UI elements used to present it. Gson maps fields by their exact names. SurveyActivity
 * applies Background to its layout and shows SurveyAlreadyTakenAlert for blocked repeats.
 */
package com.pelvalia.thuzisurvey.models;

import com.pelvalia.thuzicore.models.elements.AlertElement;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.CheckboxElement;
import com.pelvalia.thuzicore.models.elements.DatePickerElement;
import com.pelvalia.thuzicore.models.elements.DropdownElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.GraphicElementWithTitle;
import com.pelvalia.thuzicore.models.elements.MultipleChoiceElement;
import com.pelvalia.thuzicore.models.elements.ScaleElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;

public class Survey
{
    public AlertElement SurveyAlreadyTakenAlert;
    public ButtonElement SubmitButton;
    public GraphicElement Background;
    public GraphicElementWithTitle Header;

    public TextFieldElement ErrorMessageTemplate;
    public TextFieldElement TextFieldTemplate;
    public MultipleChoiceElement MultipleChoiceTemplate;
    public MultipleChoiceElement MultipleCheckboxTemplate;
    public DropdownElement DropdownTemplate;
    public CheckboxElement CheckboxTemplate;
    public DatePickerElement DatePickerTemplate;
    public ScaleElement ScaleTemplate;

    /**
     * SurveyActivity overwrites this before the survey is saved, and XFormFragment.submitJob reads
     * it to route after submission.
     */
    public String OnCompletionRouteKey;

    public EventSurvey EventsPlatformSurvey;

}
