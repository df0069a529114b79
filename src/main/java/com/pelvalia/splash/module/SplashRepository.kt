/*
 * Fetches the splash module config over HTTP using Retrofit with a Gson converter.
 * execGetMobileConfigApiMethod overrides the base hook by issuing a GET to the Splash config path,
 * with a fixed OS header. moduleType reports SplashModel as the class the response maps to. The
 * API service is built lazily on first use and reused afterwards.
 */
package com.pelvalia.splash.module

import com.pelvalia.core.module.BaseModuleRepository
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class SplashRepository : BaseModuleRepository<SplashModel>() {

    interface SplashModuleApiService {
        @GET("api/config/MobileApp/{mobileAppId}/Splash/{moduleConfigId}")
        @Headers("Pelvalia-OS: Android")
        fun getModuleConfig(@Path("moduleConfigId") moduleConfigId: String,
                            @Path("mobileAppId") mobileAppId: String,
                            @Query("eventId") eventId: String?
                            ) : Call<SplashModel>
    }

    private var _moduleApiService : SplashModuleApiService? = null
    /**
     * The first access reads configApiHost and caches the service. Later changes to the host
     * therefore have no effect on this repository instance.
     */
    private val moduleApiService: SplashModuleApiService
        get() {
            if (_moduleApiService == null) {
                val retrofit = Retrofit.Builder()
                    .baseUrl(configApiHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                _moduleApiService = retrofit.create(SplashModuleApiService::class.java)
            }

            return _moduleApiService!!
        }

    override fun execGetMobileConfigApiMethod(moduleConfigId: String, mobileAppId: String, eventId: String?): Call<SplashModel>? {
        return moduleApiService.getModuleConfig(moduleConfigId, mobileAppId, eventId)
    }

    override val moduleType: Class<SplashModel> get() {
        return SplashModel::class.java
    }
}
