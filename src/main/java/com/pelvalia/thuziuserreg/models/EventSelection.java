/*
 * Wraps a single PlatformEventList layout template under the key ListTemplate.
 */
package com.pelvalia.thuziuserreg.models;

public class EventSelection {
    public PlatformEventList ListTemplate;
}
