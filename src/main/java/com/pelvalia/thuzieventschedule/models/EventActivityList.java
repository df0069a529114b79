/*
 * Groups the styled elements of the activity list screen, including a date selector label and
 * buttons to switch between the personal schedule and all activities.
 */
package com.pelvalia.thuzieventschedule.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class EventActivityList {
    public GraphicElement Background;
    public GraphicElement Header;
    public LabelElement Title;
    public LabelElement SubTitle;
    public LabelElement DateSelector;
    public ButtonElement MyActivitiesButton;
    public ButtonElement AllActivitiesButton;
}
