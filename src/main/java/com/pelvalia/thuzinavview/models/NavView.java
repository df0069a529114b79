/*
 * Plain data holder that Gson fills from a nav view config item; Content lists the buttons to
 * show, and ColumnCount selects a list or a grid layout.
 */
package com.pelvalia.thuzinavview.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

import java.util.List;

public class NavView {
    public String Id;
    public int ColumnCount;
    public LabelElement Title;

    public GraphicElement Header;
    public GraphicElement Background;

    public List<ButtonElement> Content;

    public NavView() {
    }
}
