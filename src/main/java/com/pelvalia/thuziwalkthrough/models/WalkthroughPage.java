/*
 * One walkthrough page as parsed from JSON; PermissionsRequired holds keys such as "camera" that
 * WalkthroughFragment turns into Android permission names.
 */
package com.pelvalia.thuziwalkthrough.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class WalkthroughPage {
    public GraphicElement Background;
    public LabelElement BodyText;
    public GraphicElement Header;
    public LabelElement Title;
    public GraphicElement Footer;
    public int SortOrder;
    public String[] PermissionsRequired;
}
