/*
 * Layout template for the login screen: header and background graphics, two title lines, a
 * subtitle, and Facebook, Twitter, email and footer buttons.
 */
package com.pelvalia.thuziuserreg.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class UserRegLogin
{
    public GraphicElement Header;
    public GraphicElement Background;

    public LabelElement TitleLine1;
    public LabelElement TitleLine2;
    public LabelElement SubTitle;

    public ButtonElement FacebookButton;
    public ButtonElement TwitterButton;
    public ButtonElement EmailButton;
    public ButtonElement FooterButton;
}
