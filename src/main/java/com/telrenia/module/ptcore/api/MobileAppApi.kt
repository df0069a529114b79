/*
 * Retrofit description of attendee registration: it posts the attendee as a JSON body under the
 * given mobile app id, sends OS and device id headers, and returns a Deferred for coroutine
 * callers.
 */
package com.telrenia.module.ptcore.api

import com.telrenia.module.ptcore.api.types.raw.Attendee
import com.telrenia.module.ptcore.api.types.raw.AttendeeRegistrationResult
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MobileAppApi {
    @Headers("Content-type: application/json")
    @POST("services/MobileApp/{mobileAppid}/Registration/Register")
    fun registerAttendee(@Path("mobileAppid") mobileAppid: String, @Body attendee: Attendee, @Header("Pelvalia-OS") os: String, @Header("DeviceId") deviceId: String): Deferred<AttendeeRegistrationResult>
}
