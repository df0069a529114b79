/*
 * Font settings: typeface file name, size, color string, bold and italic flags.
 */
package com.pelvalia.thuzicore.models.elements;

public class MobileAppTextFont {
    public String TypeFace;
    public int PointSize;
    public String Color;
    public boolean IsBold;
    public boolean IsItalic;
}
