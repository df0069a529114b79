/*
 * Mutable holder for agreement data (birthday, two flags, app id, signature and PDF fields), all
 * defaulted so an empty instance can be built.
 */
package com.telrenia.module.ptcore.api.types.raw

import java.util.Date

data class LegalAgreement(
        var Birthday: Date? = null,
        var BirthdayIsValid: Boolean = false,
        var LegalAgreementIsChecked: Boolean = false,
        var LegalAppId: String? = null,
        var Signature: String? = null,
        var PdfSize: Int = 0,
        var PdfResult: String? = null,
        var PdfStatus: String? = null
)
