/*
 * Plain data holder filled by Gson; field names must match the JSON keys exactly, since no naming
 * annotations are used.
 */
package com.pelvalia.livewave.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;

public class LiveWaveListen {

    public GraphicElement Background;
    public String AnimationType;
    public int AnimationDuration;
    public GraphicElement AnimationImage;
    public LabelElement Status;
}
