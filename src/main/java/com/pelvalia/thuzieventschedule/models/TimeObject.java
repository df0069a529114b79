/*
 * Holds one selectable time entry with its label text and its selected and unselected colors,
 * which are copied from the shared defaults when the entry is constructed.
 */
package com.pelvalia.thuzieventschedule.models;

import java.util.Date;

public class TimeObject {
    public Date date;
    public String timeString;
    public Boolean selected;
    public String selectedColor;
    public String deselectedColor;

    public static String defaultSelectColor = "#FF0000";
    public static String defaultDeSelectColor = "#FFFFFF";
    /**
     * Setting a default affects only objects built later, because existing ones keep the color
     * they copied.
     */
    public static void setDefaultSelectColor(String color) {
        defaultSelectColor = color;
    }
    public static void setDefaultDeSelectColor(String color) {
        defaultDeSelectColor = color;
    }

    public TimeObject(){
        selected = false;
        this.date = new Date();
        this.timeString = "";
        this.selectedColor = defaultSelectColor;
        this.deselectedColor = defaultDeSelectColor ;
    }
}
