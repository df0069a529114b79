package com.pelvalia.thuzicore.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;

import java.util.List;

/**
 * The side menu config: its buttons.
 */
public class SideNavView {
    /**
     * The menu's buttons; null until set, as nothing initializes it.
     */
    public List<ButtonElement> Content;
}
