/*
 * Retrofit service for the scan-to-win module, whose endpoints use the ListenToWin path.
 * getScanToWin loads the module configuration, and checkResult posts a QR code and returns the
 * result. Both send the OS, device id and QR data headers and pass the event id as a query
 * parameter.
 */
package com.telrenia.module.scantowin.api

import com.telrenia.module.scantowin.models.ScanToWinRaw
import com.telrenia.module.scantowin.models.ScanToWinResultRaw
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ScanToWinApi {
    /**
     * scanToWinAppId is a query parameter here but a path segment in checkResult.
     */
    @GET("config/MobileApp/{mobileAppid}/ListenToWin/{configId}")
    @Headers("Content-type: application/json")
    fun getScanToWin(@Path("mobileAppid") mobileAppId: String, @Path("configId") configId: String, @Query("scanToWinAppId") scanToWinAppId: String, @Query("eventId") eventId: String, @Header("Pelvalia-OS") os: String, @Header("DeviceId") deviceId: String, @Header("Pelvalia-QR") qrData: String): Deferred<ScanToWinRaw>

    /**
     * Enters the attendee's QR code in the draw and answers whether it won.
     */
    @POST("services/MobileApp/{mobileAppid}/ListenToWin/{scanToWinAppId}/QR/{qr}")
    @Headers("Content-type: application/json")
    fun checkResult(@Path("mobileAppid") mobileAppId: String, @Path("scanToWinAppId") scanToWinAppId: String?, @Path("qr") qr: String, @Query("eventId") eventId: String, @Header("Pelvalia-OS") os: String, @Header("DeviceId") deviceId: String, @Header("Pelvalia-QR") qrData: String): Deferred<ScanToWinResultRaw>
}
