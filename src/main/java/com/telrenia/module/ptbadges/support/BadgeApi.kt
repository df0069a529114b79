/*
 * Retrofit service for the badge module. getBadges loads the badge configuration as RawBadge, and
 * getBadgesAwarded returns the attendee's awarded list as raw JSON. Both return Deferred results,
 * send the OS, device id and QR data as headers, and pass the event id as a query parameter.
 */
package com.telrenia.module.ptbadges.support

import com.google.gson.JsonArray
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface BadgeApi {
    /**
     * Both path segments are filled into this relative URL, which is resolved against the Retrofit
     * base URL.
     */
    @GET("config/MobileApp/{mobileAppid}/Badge/{configId}")
    @Headers("Content-type: application/json")
    fun getBadges(@Path("mobileAppid") mobileAppId: String, @Path("configId") configId: String, @Query("eventId") eventId: String, @Header("Pelvalia-OS") os: String, @Header("DeviceId") deviceId: String, @Header("Pelvalia-QR") qrData: String): Deferred<RawBadge>

    /**
     * The attendee's awarded badges: [{"ExtraInfo": {"BadgeId": ...}}, ...].
     */
    @GET("services/MobileApp/{mobileAppid}/Badge/Awarded")
    @Headers("Content-type: application/json")
    fun getBadgesAwarded(@Path("mobileAppid") mobileAppId: String, @Query("eventId") eventId: String, @Header("Pelvalia-OS") os: String, @Header("DeviceId") deviceId: String, @Header("Pelvalia-QR") qrData: String): Deferred<JsonArray>
}
