/*
 * Range of a scale question: start, end and its list of values.
 */
package com.pelvalia.thuzisurvey.models;

import java.util.ArrayList;

public class ScaleObject {
    public String StartValue;
    public String EndValue;
    public ArrayList<Integer> ArrayOfValues;
}
