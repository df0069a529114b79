/*
 * Plain holder of the user's profile, contact details, opt-in flag, six custom fields and social
 * provider credentials. It has no methods, so nothing here checks the Birthday format or any other
 * field.
 */
package com.pelvalia.thuzicore.models;

/**
 * The registered user, kept in preferences; Birthday is MM/dd/yyyy.
 */
public class User {
    public String FirstName;
    public String LastName;
    public String Email;
    public String PostalCode;
    public String PhoneNumber;
    public String Address1;
    public String Address2;
    public String City;
    public String State;
    public String Gender;
    public String Birthday;
    public boolean CommunicationsOptIn;
    public String CustomField1;
    public String CustomField2;
    public String CustomField3;
    public String CustomField4;
    public String CustomField5;
    public String CustomField6;
    public String SocialProviderName;
    public String SocialProviderToken;
    public String SocialProviderTokenSecret;
    public boolean CanPost;
}
