/*
 * Request body that AttendeeRepository fills from a User and serializes with Gson for
 * Registration/Register, so each public field name becomes a JSON key exactly as spelled.
 */
package com.pelvalia.thuziuserreg.models;

import java.util.Date;
import java.util.List;

public class Attendee {

    public String DeviceId;
    public String BrandId;
    public String PlatformEventId;
    public String FirstName;
    public String LastName;
    public String Email;
    public String PostalCode;
    public String PhoneNumber;
    public boolean CommunicationsOptIn;
    /**
     * Parsed from a MM/dd/yyyy string and left null when parsing fails.
     */
    public Date Birthday;
    public String Gender;

    public String OptionalField1;
    public String OptionalField2;
    public String OptionalField3;
    public String OptionalField4;
    public String OptionalField5;
    public String OptionalField6;

    public String Address1;
    public String Address2;
    public String City;
    public String State;

    public List<SocialProvider> SocialProviders;
    /**
     * Never set by AttendeeRepository, so Gson leaves it out by default.
     */
    public LegalAgreement[] legalAgreements;
}
