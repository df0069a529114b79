/*
 * Repository base that hands subclasses its PTApi's ids, header values, update trigger and
 * Retrofit, so each repository is tied to one event.
 */
package com.telrenia.module.ptcore.api.repositories

import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.api.UpdateTrigger
import com.telrenia.module.ptcore.models.PTImage
import retrofit2.Retrofit

/**
 * Base class for repositories; gives subclasses access to the API's configuration and helpers.
 */
abstract class PTRepository(private val api: PTApi) {

    protected fun retrofit(): Retrofit = api.retrofit

    fun appId() = api.mobileAppId

    fun eventId() = api.platformEventId

    fun os() = api.os

    suspend fun qr() = api.qrCode()

    suspend fun deviceId() = api.idProvider.getDeviceId()

    fun updTrigger(): UpdateTrigger = api.updateTrigger

    /**
     * A null URL stays null; otherwise the {MobileAppId} placeholder is replaced by this API's app
     * id, so "img/{MobileAppId}/a.png" with app id "7" becomes "img/7/a.png".
     */
    protected fun sanitizeUrl(rawUrl: String?) : PTImage? {
        return rawUrl?.let{ PTImage.FromUrl(rawUrl.replace("{MobileAppId}", api.mobileAppId)) }
    }
}
