/*
 * Groups the styled elements of the activity detail screen: background and header graphics, three
 * labels, and buttons to step between activities and to add one to or drop one from the personal
 * schedule.
 */
package com.pelvalia.thuzieventschedule.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class EventActivityDetail {
    public GraphicElement Background;
    public GraphicElement Header;
    public LabelElement Title;
    public LabelElement SubTitle;
    public LabelElement BodyText;
    public ButtonElement PreviousButton;
    public ButtonElement DropFromScheduleButton;
    public ButtonElement AddToScheduleButton;
    public ButtonElement NextButton;

}
