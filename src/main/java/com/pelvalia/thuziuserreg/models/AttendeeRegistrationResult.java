/*
 * Gson target for the Register reply; AttendeeRepository copies QrCode and LiveWaveToken into
 * CurrentUser.
 */
package com.pelvalia.thuziuserreg.models;

public class AttendeeRegistrationResult {

    public int LiveWaveToken;
    public String QrCode;
    public String QrCodeUrl;

}
