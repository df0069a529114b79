/*
 * Layout for a single photo's screen: a background, Facebook, email and Twitter share buttons, and
 * a delete button.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;

public class PhotoDetail {

    public GraphicElement Background;
    public ButtonElement FacebookButton;
    public ButtonElement EmailButton;
    public ButtonElement TwitterButton;
    public ButtonElement DeleteButton;
}
