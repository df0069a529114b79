/*
 * Gson maps a walkthrough JSON document onto this shape in WalkthroughRepository: the list of
 * pages plus shared next, previous and skip buttons, the button bar, page selector styling and a
 * one-time flag.
 */
package com.pelvalia.thuziwalkthrough.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

import java.util.List;

public class Walkthrough {
    public List<WalkthroughPage> Pages;
    public ButtonElement NextButton;
    public ButtonElement PreviousButton;
    public ButtonElement SkipButton;
    public GraphicElement ButtonBar;
    public LabelElement PageSelector;
    public boolean OneTimeOnly;
}
