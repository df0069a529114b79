/*
 * Layout description for the merge screen: background, button bar, done button, change-overlay
 * caption, instructional overlay graphic, and buttons to step to the previous or next overlay.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class Merge {
    public GraphicElement Background;
    public GraphicElement ButtonBar;
    public ButtonElement DoneButton;
    public LabelElement ChangeOverlayCaption;
    public GraphicElement InstructionalOverlay;
    public ButtonElement PreviousOverlayButton;
    public ButtonElement NextOverlayButton;
}
