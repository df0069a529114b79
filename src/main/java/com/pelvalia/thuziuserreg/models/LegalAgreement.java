/*
 * Plain data record for one legal agreement entry, carried in Attendee.legalAgreements, with no
 * behaviour of its own.
 */
package com.pelvalia.thuziuserreg.models;

import java.util.Date;

public class LegalAgreement
{
    public String LegalAppId;
    public boolean LegalAgreementIsChecked;
    public String PdfStatus;
    public int PdfSize;
    public String PdfResult;

    public String Signature;
    public Date Birthday;
    public boolean BirthdayIsValid;
}
