/*
 * Data holder for an alert: title and body text, a cancel flag and a list of string-map options.
 */
package com.pelvalia.thuzicore.models.elements;

import java.util.ArrayList;
import java.util.Map;

public class AlertElement extends ElementBase {
    public String TitleText;
    public String BodyText;

    public boolean AllowCancel;
    public ArrayList<Map<String,String>> Options;
}
