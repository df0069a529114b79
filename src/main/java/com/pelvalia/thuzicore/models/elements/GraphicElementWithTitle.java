/*
 * Graphic element that also carries a title text with its font.
 */
package com.pelvalia.thuzicore.models.elements;

public class GraphicElementWithTitle extends GraphicElement {
    // Title Properties
    public MobileAppText Title;
}
