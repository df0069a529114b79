/*
 * Data holder for a platform event: id, active flag, name, description, start and end times with
 * separate time zone strings, a badge app id, an auto-registration flag and a list item template.
 * The constructor copies each argument into the matching public field without any checks, so nulls
 * pass straight through.
 */
package com.pelvalia.thuzicore.models;

import java.util.Date;

public class PlatformEvent {
    public String Id;
    public boolean Active;
    public String Name;
    public String Description;
    public Date StartDateTime;
    public Date EndDateTime;
    public String StartTimeZone;
    public String EndTimeZone;
    public String BadgeAppId;
    public boolean UseAutoRegistration;
    public PlatformEventListItem ListItemTemplate;

    public PlatformEvent(String id, boolean active, String name, String description, Date startDateTime, Date endDateTime,
                         String startTimeZone, String endTimeZone, String badgeAppId, boolean useAutoRegistration,
                         PlatformEventListItem listItemTemplate) {
        Id = id;
        Active = active;
        Name = name;
        Description = description;
        StartDateTime = startDateTime;
        EndDateTime = endDateTime;
        StartTimeZone = startTimeZone;
        EndTimeZone = endTimeZone;
        BadgeAppId = badgeAppId;
        UseAutoRegistration = useAutoRegistration;
        ListItemTemplate = listItemTemplate;
    }
}
