package com.pelvalia.thuzicore.models.elements;

// Specialized type for delivering text with font
public class MobileAppText {
    /**
     * Text is read as HTML by the label layout.
     */
    public String Text;
    public MobileAppTextFont Font;
}
