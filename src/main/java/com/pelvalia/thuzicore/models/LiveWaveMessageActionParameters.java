package com.pelvalia.thuzicore.models;

import java.util.Map;

/**
 * Parameters of a LiveWave message action: channel, message and action params (e.g. "RouteKey").
 */
public class LiveWaveMessageActionParameters {
    public int chan;
    public String msg;
    /**
     * Action parameters by name, e.g. "RouteKey"; null until set.
     */
    public Map<String, String> params;
}
