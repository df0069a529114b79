/*
 * Holds a single IsPrivate flag with no logic attached.
 */
package com.pelvalia.thuzifancam.models;

public class ShareControls {
    public boolean IsPrivate;
}
