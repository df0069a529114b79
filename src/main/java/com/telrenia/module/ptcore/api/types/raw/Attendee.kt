/*
 * Carries one attendee's details; since every field has a default, callers can name only the
 * fields they have.
 */
package com.telrenia.module.ptcore.api.types.raw

import java.util.Date

/**
 * Generated equals and hashCode compare legalAgreements by reference, as Kotlin does for arrays,
 * so attendees with equal agreement contents still differ.
 */
data class Attendee(
    val DeviceId: String? = null,
    val Birthday: Date? = null,
    val SocialProviders: List<SocialProvider>?  = null,
    val CommunicationsOptIn: Boolean = false,
    val Address1: String?  = null,
    val Address2: String? = null,
    val BrandId: String? = null,
    val City: String? = null,
    val Email: String? = null,
    val FirstName: String? = null,
    val Gender: String? = null,
    val LastName: String? = null,
    val OptionalField1: String? = null,
    val OptionalField2: String? = null,
    val OptionalField3: String? = null,
    val OptionalField4: String? = null,
    val OptionalField5: String? = null,
    val OptionalField6: String? = null,
    val PhoneNumber: String? = null,
    val PlatformEventId: String? = null,
    val PostalCode: String? = null,
    val State: String? = null,

    val legalAgreements: Array<LegalAgreement> = arrayOf()
)
