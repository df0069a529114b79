/*
 * One answer choice of a question, holding only its display text.
 */
package com.pelvalia.thuzisurvey.models;

public class OptionObject {
    public String Text;
}
