/*
 * Holds one scheduled activity as Gson fills it from the event activity feed, with its start and
 * end times, location, image asset and list sort position.
 */
package com.pelvalia.thuzieventschedule.models;

import com.pelvalia.thuzicore.models.elements.Asset;

import java.util.Date;

public class EventActivity {
    public String EventActivityId;
    public String Title;
    public String SubTitle;
    public String Description;
    public Date StartDateTime;
    public Date EndDateTime;
    public Asset Asset;
    public String GeoFenceId;
    public PlatformEventLocation Location;
    public int SortOrder;
    public boolean IsMyEventsEnabled;
}
