/*
 * Id and name pair for an EventSurvey's brand and platform event.
 */
package com.pelvalia.thuzisurvey.models;

public class InfoObject {
    String Id;
    String Name;
}
