/*
 * Fetches EventSwitcher config over HTTP with Retrofit, parsing JSON with Gson and with caching
 * turned off. The API service is built on first use against configApiHost and then reused.
 * execGetMobileConfigApiMethod only builds the request and returns the Call for the base
 * repository to run.
 */
package com.pelvalia.eventswitcher.module

import com.pelvalia.core.module.BaseModuleRepository
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class EventSwitcherRepository : BaseModuleRepository<EventSwitcherModel>() {
    override val moduleType: Class<EventSwitcherModel>
        get() = EventSwitcherModel::class.java

    override val useCache: Boolean = false

    private var _moduleApiService: EventSwitcherModuleApiService? = null

    private val moduleApiService: EventSwitcherModuleApiService
        get() {
            // The service is built once and kept, so configApiHost is read only on first access.
            if (_moduleApiService == null) {
                _moduleApiService = Retrofit.Builder()
                        .baseUrl(configApiHost)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(EventSwitcherModuleApiService::class.java)
            }
            return _moduleApiService!!
        }

    override fun execGetMobileConfigApiMethod(moduleConfigId: String, mobileAppId: String, eventId: String?)
            : Call<EventSwitcherModel>? {
        return moduleApiService.getModuleConfig(moduleConfigId, mobileAppId, eventId)
    }

    interface EventSwitcherModuleApiService {
        /**
         * Both ids fill the URL path and eventId is a query parameter, which Retrofit leaves out
         * when it is null; every request carries the OS header.
         */
        @Headers("Pelvalia-OS: Android")
        @GET("api/config/MobileApp/{mobileAppId}/EventSwitcher/{moduleConfigId}")
        fun getModuleConfig(@Path("moduleConfigId") moduleConfigId: String, @Path("mobileAppId") mobileAppId: String, @Query("eventId") eventId: String?)
                : Call<EventSwitcherModel>
    }
}
