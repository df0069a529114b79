package com.pelvalia.thuziuserprofile.models;

/**
 * User profile config read from "UserProfile/<id>".
 */
public class UserProfile {
    /**
     * Filled from the "EventPassTemplate" key, and null when that key is absent.
     */
    public EventPassTemplate EventPassTemplate;
}
