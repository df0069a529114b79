/*
 * Builds the survey form. drawIt turns each active question into a typed field controller within
 * one section, adds a spacer after each, and adds the section to the form controller. drawIt
 * records the section's name in a static field that setupOrder later uses to find the section, so
 * drawIt must run before setupOrder. setupOrder links the text and number fields into a
 * forward-focus chain that wraps from the bottom field back to the top. Question ids serve as
 * controller names, and setupOrder finds each controller by that id.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.github.dkharrat.nexusdialog.FormController;
import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.MobileAppText;
import com.pelvalia.thuzicore.models.elements.MobileAppTextFont;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzisurvey.models.OptionObject;
import com.pelvalia.thuzisurvey.models.QuestionObject;
import com.pelvalia.thuzisurvey.models.Survey;

import java.util.ArrayList;

import logging.Logger;

public class RenderForm {
    /**
     * Counter that gives every spacer a distinct name. Being static, it keeps rising across
     * renders.
     */
    static int dummyname;
    /**
     * Written by drawIt and read by setupOrder.
     */
    static String sectionName;
    public static void drawIt(Activity act, FormController formController, Survey survey) {
        if(survey == null) return;

        MobileAppText title;
        if(survey.Header != null && survey.Header.Title != null){
            title = survey.Header.Title;
        } else {
            // Falls back to a single-space title when the survey has no header title.
            title = new MobileAppText();
            title.Text = " ";
        }
        // The default error template is stored on the survey itself, so every controller below
        // gets a non-null error colour and later use of the same survey sees it too.
        if(survey.ErrorMessageTemplate==null){
            survey.ErrorMessageTemplate = new TextFieldElement();
            survey.ErrorMessageTemplate.Font = new MobileAppTextFont();
            survey.ErrorMessageTemplate.Font.Color="#FFFF00";
        }
        CustomFormSectionController section = new CustomFormSectionController(act,title);
        sectionName = section.getName();
        // Questions are laid out in list order. Inactive ones get neither a controller nor a
        // spacer.
        for(final QuestionObject question:survey.EventsPlatformSurvey.Settings.Questions){
            if(question.Active) {
                CustomEditTextController textController = null;
                CustomNumberEditTextController numberController = null;
                CustomDateController dateController = null;
                CustomMultipleChoiceController multipleChoiceController = null;
                CustomSelectionController selectionController = null;
                CustomCheckboxController checkboxController = null;
                CustomOptInController optInController = null;
                CustomScaleController scaleController = null;
                // Type names are matched case-insensitively. An unknown type adds no controller
                // but still gets a spacer below.
                switch (question.getQuestionType().toLowerCase()) {
                    case "text": {
                        textController = new CustomEditTextController(survey.ErrorMessageTemplate,survey.TextFieldTemplate, act, question.Id, question.Text,null, question.Required);
                        section.addElement(textController);
                        break;
                    }
                    case "number": {
                        numberController = new CustomNumberEditTextController(survey.ErrorMessageTemplate,survey.TextFieldTemplate, act,question, question.Id, question.Text, null, question.Required);
                        section.addElement(numberController);
                        break;
                    }
                    case "date": {
                        dateController = new CustomDateController(survey.ErrorMessageTemplate,survey.TextFieldTemplate, act, question.Id, question.Text, question.Required);
                        section.addElement(dateController);
                        break;
                    }
                    case "multiplechoice": {
                        ArrayList<String> options = new ArrayList<String>();
                        for (OptionObject op : question.Settings.Options) {
                            options.add(op.Text);
                        }
                        multipleChoiceController = new CustomMultipleChoiceController(survey.ErrorMessageTemplate,survey.MultipleChoiceTemplate, act, question.Id, question.Text, question.Required, options, true, true);
                        section.addElement(multipleChoiceController);
                        break;
                    }
                    case "dropdown": {
                        ArrayList<String> options = new ArrayList<String>();
                        for (OptionObject op : question.Settings.Options) {
                            options.add(op.Text);
                        }
                        // The dropdown uses the literal prompt Select and, with items as values,
                        // stores the chosen option's text.
                        selectionController = new CustomSelectionController(survey.ErrorMessageTemplate,survey.DropdownTemplate, act, question.Id, question.Text, question.Required, "Select", options, true);
                        section.addElement(selectionController);
                        break;
                    }
                    case "check": {
                        ArrayList<String> options = new ArrayList<String>();
                        options.add(question.Text);
                        // A single checkbox whose option text is the question text, with an empty
                        // label.
                        checkboxController = new CustomCheckboxController(survey.ErrorMessageTemplate,survey.CheckboxTemplate ,act, question.Id, "", question.Required, options, true, false);
                        section.addElement(checkboxController);
                        break;
                    }
                    case "optin": {
                        ArrayList<String> options = new ArrayList<String>();
                        options.add(question.Settings.OptInText);
                        // Opt-in is a single checkbox labelled by the opt-in text, with its
                        // initial state taken from the settings.
                        optInController = new CustomOptInController(survey.ErrorMessageTemplate,survey.CheckboxTemplate ,act, question.Id, "", question.Required, options, true, question.Settings.InitialValue);
                        section.addElement(optInController);
                        break;
                    }
                    case "checkboxes": {
                        ArrayList<String> options = new ArrayList<String>();
                        for (OptionObject op : question.Settings.Options) {
                            options.add(op.Text);
                        }

                        multipleChoiceController = new CustomMultipleChoiceController(survey.ErrorMessageTemplate,survey.MultipleCheckboxTemplate, act, question.Id, question.Text, question.Required, options, true, false);
                        section.addElement(multipleChoiceController);
                        break;
                    }
                    case "scale":{
                        // The bounds come from the first and last entries of the value array. A
                        // missing or empty array logs the error and leaves that bound at 0. For
                        // example, values 1, 2, 3, 4, 5 give the range 1 to 5.
                        int start=0;
                        int end=0;
                        try {
                            start = question.Settings.Scale.ArrayOfValues.get(0).intValue();
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                        try {
                            end = question.Settings.Scale.ArrayOfValues.get(question.Settings.Scale.ArrayOfValues.size()-1).intValue();
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                        scaleController = new CustomScaleController(survey.ErrorMessageTemplate,survey.ScaleTemplate, act, question, question.Id,question.Text, start, end, question.Required);
                        section.addElement(scaleController);
                        break;
                    }
                }
                addSpacerToSection(act, section);
            }
        }

        for(FormElementController element: section.getElements()){
        }


        // The section is added only after all of its controllers and spacers are in place.
        formController.addSection(section);
    }


    public static void setupOrder(Activity act, FormController formController, Survey survey) {
        if(survey == null) return;



        // Relies on drawIt having stored sectionName for this form controller, and the cast
        // assumes that section.
        CustomFormSectionController section = (CustomFormSectionController)formController.getSection(sectionName);
        QuestionObject lastQuestion = null;
        QuestionObject firstQuestion = null;
        // A value of 0 marks that no text or number field has been met yet on this backward walk.
        int prevControllerId = 0;
        // Walk the questions backwards, chaining each text/number field's focus to the one after it
        for(int i = survey.EventsPlatformSurvey.Settings.Questions.size()-1;i>=0;i--){
            QuestionObject currentQuestion = survey.EventsPlatformSurvey.Settings.Questions.get(i);
            // drawIt made no controller for an inactive question.
            if(!currentQuestion.Active) continue;
            // Only text and number questions join the chain. Other types are skipped and leave the
            // chain unchanged.
            switch (currentQuestion.getQuestionType().toLowerCase()) {
                case "text":{
                    CustomEditTextController currentController = (CustomEditTextController)section.getElement(currentQuestion.Id);
                    if(prevControllerId != 0){
                        currentController.setNextField(prevControllerId);
                    } else{
                        // The first field met going backwards is the bottom-most one in the list,
                        // so it gets no successor yet.
                        firstQuestion = currentQuestion;
                    }
                    prevControllerId = currentController.getField();
                    lastQuestion = currentQuestion;
                    break;
                }
                case "number":{
                    CustomNumberEditTextController currentController = (CustomNumberEditTextController)section.getElement(currentQuestion.Id);
                    if(prevControllerId != 0){
                        currentController.setNextField(prevControllerId);
                    } else{
                        firstQuestion = currentQuestion;
                    }
                    prevControllerId = currentController.getField();
                    lastQuestion = currentQuestion;
                    break;
                }
            }
        }
        // Wrap focus from the final field back around to the topmost one
        if(firstQuestion != null && lastQuestion != null){
            // lastQuestion ends as the topmost text or number field. For example, with text q1,
            // scale q2 and number q3, q3 is met first and becomes firstQuestion, and q1 is pointed
            // at q3. Below, q3 is pointed back at q1.
            int nextField = 0;
            switch (lastQuestion.getQuestionType().toLowerCase()) {
                case "text":{
                    CustomEditTextController currentController = (CustomEditTextController)section.getElement(lastQuestion.Id);
                    nextField= currentController.getField();
                    break;
                }
                case "number":{
                    CustomNumberEditTextController currentController = (CustomNumberEditTextController)section.getElement(lastQuestion.Id);
                    nextField = currentController.getField();
                    break;
                }
            }
            switch (firstQuestion.getQuestionType().toLowerCase()) {
                case "text":{
                    CustomEditTextController currentController = (CustomEditTextController)section.getElement(firstQuestion.Id);
                    currentController.setNextField(nextField);
                    break;
                }
                case "number":{
                    CustomNumberEditTextController currentController = (CustomNumberEditTextController)section.getElement(firstQuestion.Id);
                    currentController.setNextField(nextField);
                    break;
                }
            }

        }

    }
    public static void addSpacerToSection(final Activity act, CustomFormSectionController section){
        // Each spacer is an unlabelled, optional controller named by the counter, so spacer names
        // do not clash within the section.
        section.addElement(new LabeledFieldController(act,String.valueOf(dummyname++),"",false) {
            @Override
            protected View createView() {
                // The whole view is the spacer layout, which is why createFieldView returns null
                // and refresh and setError have nothing to update.
                return  ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_spacer, null);
            }


            @Override
            protected View createFieldView() {
                return null;
            }

            @Override
            public void refresh() {

            }

            @Override
            public void setError(String s) {

            }
        });
    }
}
