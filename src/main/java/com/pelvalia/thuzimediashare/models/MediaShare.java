/*
 * Layout config that Gson fills for the media share screen: a background graphic and the styling
 * of its share buttons.
 */
package com.pelvalia.thuzimediashare.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;

public class MediaShare {
    public GraphicElement Background;
    public ButtonElement MoreOptionsButton;
    public GraphicElement FacebookButton;
    public GraphicElement TwitterButton;

}
