/*
 * Pairs an asset with a text title to decorate one side of a button.
 */
package com.pelvalia.thuzicore.models.elements;

public class ButtonElementDecoration {
    public Asset Asset;
    public MobileAppText Title;
}
