/*
 * Only QrCode must be given; the token defaults to 0 and the URL to null.
 */
package com.telrenia.module.ptcore.api.types.raw

data class AttendeeRegistrationResult(
    val LiveWaveToken: Int = 0,
    val QrCode: String,
    val QrCodeUrl: String? = null
)
