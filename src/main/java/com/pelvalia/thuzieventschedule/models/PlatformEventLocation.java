/*
 * Describes where an activity takes place, as a postal address, a free-text description and
 * directions, map coordinates, and an image asset.
 */
package com.pelvalia.thuzieventschedule.models;

import com.pelvalia.thuzicore.models.elements.Asset;

public class PlatformEventLocation {
    public String Name;
    public String StreetAddress1;
    public String StreetAddress2;
    public String City;
    public String State;
    public String Zip;
    public String Country;
    public String Description;
    public String Directions;
    public double Latitude;
    public double Longitude;
    public Asset Asset;
}
