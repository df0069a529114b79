// Stand-in for Leonids (not served on Maven Central): scales particles between two moments of their life.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /** The scale at the given age of a particle, in milliseconds. */
    public float getScale(long millis) {
        if (millis <= startMillis) {
            return initialValue;
        }
        if (millis >= endMillis) {
            return finalValue;
        }
        return initialValue + (finalValue - initialValue) * (millis - startMillis) / (endMillis - startMillis);
    }
}
