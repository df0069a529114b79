/*
 * One entry of a lightshow's tone or message map: an action string, a graphic element and string
 * parameters.
 */
package com.pelvalia.thuzilightshow.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;

import java.util.Map;

public class ToneObject {
    public String Action;
    public GraphicElement Element;
    public Map<String, String> Params;
}
