/*
 * Holds a mutable list of question models, empty when created.
 */
package com.pelvalia.thuzisurvey;

import com.pelvalia.thuzisurvey.models.QuestionObject;

import java.util.ArrayList;
import java.util.List;

public class QuestionHolder {
    List<QuestionObject> questions = new ArrayList<>();

}
