/*
 * Bundles the list, row and detail templates with the personal-schedule switch, as Gson reads
 * them.
 */
package com.pelvalia.thuzieventschedule.models;

public class EventSchedule {
    public EventActivityList ListTemplate;
    public EventActivityListItem ListItemTemplate;
    public EventActivityDetail DetailTemplate;
    public boolean IsMyEventsEnabled;

}
