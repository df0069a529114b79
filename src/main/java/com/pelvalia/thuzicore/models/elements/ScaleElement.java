/*
 * Scale element carrying a font for its title label.
 */
package com.pelvalia.thuzicore.models.elements;

public class ScaleElement extends ElementBase {
        // Label view font
        public MobileAppTextFont TitleFont;
}
