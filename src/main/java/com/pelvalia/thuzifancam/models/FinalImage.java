/*
 * Layout description for the final image screen: a background, a gallery share prompt and button,
 * a done button, and Facebook, email and Twitter share buttons.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class FinalImage {
    public GraphicElement Background;
    public LabelElement ShareInGalleryPrompt;
    public ButtonElement ShareInGalleryButton;
    public ButtonElement DoneButton;
    public ButtonElement FacebookButton;
    public ButtonElement EmailButton;
    public ButtonElement TwitterButton;
}
