/*
 * Holds a title font and a selection font for a dropdown.
 */
package com.pelvalia.thuzicore.models.elements;

public class DropdownElement extends ElementBase {

    //region Properties
    public MobileAppTextFont TitleFont;
    public MobileAppTextFont SelectionFont;
    //endregion
}
