/*
 * Contract the base repository builds on. Subclasses supply moduleType, which drives Gson parsing
 * and the cache key prefix, and the Retrofit call. fetchModuleConfig returns LiveData from cache
 * or from the API.
 */
package com.pelvalia.core.module

import android.content.Context
import androidx.lifecycle.MutableLiveData
import retrofit2.Call

interface IBaseModuleRepository<T> {
    //surface the method that returns the .java class type
    val moduleType: Class<T>

    val useCache: Boolean
    /**
     * A null result skips the API fetch.
     */
    fun execGetMobileConfigApiMethod(moduleConfigId: String, mobileAppId: String, eventId: String?): Call<T>?
    fun init(ctx: Context)
    fun fetchModuleConfig(moduleConfigId: String, mobileAppId: String, eventId: String?): MutableLiveData<T>?
    fun isModuleViewed(ctx: Context, moduleConfigId: String, mobileAppId: String, eventId: String?): Boolean
    fun setModuleAsViewed(ctx: Context, moduleConfigId: String, mobileAppId: String, eventId: String?)
}
