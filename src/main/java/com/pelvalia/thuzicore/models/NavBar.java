package com.pelvalia.thuzicore.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

/**
 * The nav bar shown at the top of module screens.
 */
public class NavBar {
    public GraphicElement Background;
    /**
     * Any element may be left null; BaseActivity checks LeftButton before applying it.
     */
    public ButtonElement LeftButton;
    public LabelElement Title;
    public ButtonElement RightButton;
}
