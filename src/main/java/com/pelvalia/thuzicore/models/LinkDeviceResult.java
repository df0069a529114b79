/*
 * Plain fields: a success flag, a QR code string and an integer LiveWave token.
 */
package com.pelvalia.thuzicore.models;

/**
 * Answer of Registration/LinkDevice.
 */
public class LinkDeviceResult {
    public boolean Success;
    public String QrCode;
    public int LiveWaveToken;
}
