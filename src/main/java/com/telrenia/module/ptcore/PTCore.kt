package com.telrenia.module.ptcore

import android.content.Context
import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.api.id.AndroidDeviceIdProvider
import com.telrenia.module.ptcore.api.ptRetrofit
import com.telrenia.module.ptcore.imaging.GlideImageLoader
import com.telrenia.module.ptcore.imaging.PTImgLoader
import com.telrenia.module.ptcore.logging.ILogger
import com.telrenia.module.ptcore.media.HybridMediaLoader
import com.telrenia.module.ptcore.media.PTMediaLoader

/**
 * Shared state of the PT modules; the app calls init once before any module is used.
 */
class PTCore private constructor(
    val context: Context,
    val appId: String,
    baseUrl: String,
    val logger: ILogger,
    private val qrCode: (String) -> String
) {
    /**
     * These are lazy, so they are built on first use, after init. Kotlin's lazy is synchronized by
     * default.
     */
    private val retrofit by lazy { ptRetrofit(context, baseUrl) }
    private val imgLoader by lazy { GlideImageLoader(context) }
    private val mediaLoader by lazy { HybridMediaLoader(context) }
    /**
     * Only getApiForEvent touches this map, and it holds the lock while doing so.
     */
    private val apis = HashMap<String, PTApi>()
    private val hub = PTHub()

    fun imgLoader(): PTImgLoader = imgLoader

    fun mediaLoader(): PTMediaLoader = mediaLoader

    /**
     * One API per event id, made on first use.
     */
    @Synchronized
    fun getApiForEvent(eventId: String): PTApi =
        apis.getOrPut(eventId) { PTApi(retrofit, appId, eventId, AndroidDeviceIdProvider(context), qrCode) }

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        lateinit var core: PTCore
            private set

        /**
         * baseUrl ends with "/"; qrCode gives the attendee's QR code for an event id ("" if none).
         */
        @JvmStatic
        fun init(context: Context, appId: String, baseUrl: String, logger: ILogger, qrCode: (eventId: String) -> String) {
            // The application context keeps the core from holding an activity. Calling init again
            // replaces the core, its APIs and its hub.
            core = PTCore(context.applicationContext, appId, baseUrl, logger, qrCode)
        }

        @JvmStatic
        fun hub(): PTHub = core.hub
    }
}
