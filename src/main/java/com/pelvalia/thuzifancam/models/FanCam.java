/*
 * Fan cam configuration read and written by Gson, so field names act as JSON keys: album name,
 * default event id, one template per screen, and share texts.
 */
package com.pelvalia.thuzifancam.models;

public class FanCam {
    public String AlbumName;
    public String DefaultPlatformEventId;

    public Capture CaptureTemplate;
    public FinalImage FinalImageTemplate;
    public Merge MergeTemplate;
    public OverlayList OverlayListTemplate;
    public PhotoDetail PhotoDetailTemplate;
    public PhotoList PhotoListTemplate;

    public String FacebookShareTitle;
    public String FacebookShareDescription;
    public String EmailShareTitle;
    public String EmailShareDescription;
    public String TwitterShareTitle;
    public String TwitterShareDescription;
}
