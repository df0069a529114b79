/*
 * Declares the Retrofit check-in endpoints, each returning a coroutine Deferred for the caller to
 * await. A GET loads a check-in configuration and a POST submits a scanned QR value. Both send the
 * OS, device id and QR headers and pass the event id as a query parameter. Path placeholders are
 * filled from the arguments with the matching @Path name.
 */
package com.telrenia.module.ptcheckin.api;

import com.telrenia.module.ptcheckin.models.CheckInRaw;
import com.telrenia.module.ptcheckin.models.CheckInResult;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface CheckInApi {

    @GET("config/MobileApp/{mobileAppid}/CheckIn/{configId}")
    @Headers({"Content-type: application/json"})
    Deferred<CheckInRaw> getCheckIn(
            @Path("mobileAppid") String mobileAppId,
            @Path("configId") String configId,
            @Query("checkInAppId") String checkInId,
            @Query("eventId") String eventId,
            @Header("Pelvalia-OS") String os,
            @Header("DeviceId") String deviceId,
            @Header("Pelvalia-QR") String qrData
    );

    /**
     * The QR value appears in both the path and a header, taken from separate arguments.
     */
    @POST("services/MobileApp/{mobileAppid}/CheckIn/{checkInAppId}/QR/{qr}")
    @Headers({"Content-type: application/json"})
    Deferred<CheckInResult> checkIn(
            @Path("mobileAppid") String mobileAppId,
            @Path("checkInAppId") String checkInId,
            @Path("qr") String qr,
            @Query("eventId") String eventId,
            @Header("Pelvalia-OS") String os,
            @Header("DeviceId") String deviceId,
            @Header("Pelvalia-QR") String qrData
    );

}
