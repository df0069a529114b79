/*
 * Platform survey record: its Id keys the taken flag and the submission, and Settings holds the
 * questions and the repeat rule.
 */
package com.pelvalia.thuzisurvey.models;

public class EventSurvey
{
    public SettingsObject Settings;
    public boolean Active;
    public String Id;
    public String Name;
    public String Type;
    public String CreatedOn;
    public String LastModifiedOn;

    public InfoObject BrandInfo;
    public InfoObject PlatformEventInfo;
}
