/*
 * Layout template for an event list, made of header and background graphics plus title and
 * subtitle labels.
 */
package com.pelvalia.thuziuserreg.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class PlatformEventList {
    public GraphicElement Header;
    public GraphicElement Background;

    public LabelElement Title;
    public LabelElement SubTitle;
}
