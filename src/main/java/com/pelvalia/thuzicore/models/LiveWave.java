package com.pelvalia.thuzicore.models;

/**
 * LiveWave config; ConfigPList is the raw JSON text with a {LiveWaveToken} placeholder.
 */
public class LiveWave {
    /**
     * Null until set; holds text, not a parsed object.
     */
    public String ConfigPList;
}
