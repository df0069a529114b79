/*
 * Plain data object that Gson fills from a lightshow JSON file: tone and message maps keyed by
 * string, two graphic assets, and beat-detection settings.
 */
package com.pelvalia.thuzilightshow.models;

import com.pelvalia.thuzicore.models.elements.GraphicElement;

import java.util.Map;

public class Lightshow {
    public Map<String, ToneObject> Tones;
    public Map<String, ToneObject> Messages;
    public GraphicElement CenterAsset;
    public GraphicElement EmberAsset;
    public boolean EmbersActive;
    public boolean CenterAssetSwapOnBeat;
    public boolean BeatDetectActive;
    public String BeatDetectColor1;
    public String BeatDetectColor2;
}
