/*
 * One social login entry; AttendeeRepository fills it from the User's provider name, token, secret
 * and CanPost flag.
 */
package com.pelvalia.thuziuserreg.models;

public class SocialProvider
{
    public String Name;
    public String Token;
    public String TokenSecret;

    public boolean CanPost;
}
