/*
 * Layout template for the waiver screen, with header and background graphics, a title, body text
 * and an accept button.
 */
package com.pelvalia.thuziuserreg.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class UserRegWaiver
{
    public GraphicElement Header;
    public GraphicElement Background;

    public LabelElement Title;

    public LabelElement BodyText;

    public ButtonElement AcceptButton;
}
