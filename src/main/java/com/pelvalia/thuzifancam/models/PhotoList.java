/*
 * Layout for the photo grid: background, button bar, instructions, buttons for three, two or one
 * columns, the default column count, a per-item background and column spacing.
 */
package com.pelvalia.thuzifancam.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class PhotoList {
    public GraphicElement Background;
    public GraphicElement ButtonBar;
    public LabelElement Instructions;
    public ButtonElement ThreeColumnsButton;
    public ButtonElement TwoColumnsButton;
    public ButtonElement SingleColumnButton;
    public int DefaultPhotoColumnCount;
    public GraphicElement PhotoItemBackground;
    public int PhotoColumnSpacing;
}
