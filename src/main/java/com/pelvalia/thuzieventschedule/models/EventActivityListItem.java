/*
 * Groups the styled elements of one row in the activity list, with separate graphics for its
 * selected and unselected states.
 */
package com.pelvalia.thuzieventschedule.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class EventActivityListItem {
    public GraphicElement Background;
    public GraphicElement Category1RowHeader;
    public GraphicElement ListItemNotSelected;
    public GraphicElement ListItemSelected;
    public LabelElement Title;
    public LabelElement SubTitle;
}
