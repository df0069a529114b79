/*
 * Layout for the overlay grid: graphics, default column count and spacing between columns.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;

public class OverlayList {
    public GraphicElement Background;
    public GraphicElement Header;
    public int DefaultOverlayColumnCount;
    public GraphicElement OverlayItemBackground;
    public int OverlayColumnSpacing;
}
