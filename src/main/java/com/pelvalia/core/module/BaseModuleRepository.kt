package com.pelvalia.core.module

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.pelvalia.core.cache.MobileAppCache
import com.pelvalia.thuzicore.api.MobileConfigApi
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves a module config from memory, then disk, while always refreshing it from the API in the
 * background.
 */
abstract class BaseModuleRepository<T> : IBaseModuleRepository<T> {

    private val moduleConfigCacheKeyPrefix = "Module"
    private val moduleViewedKeyPrefix = "ModuleViewed"
    private var moduleConfigFromMemCache = MutableLiveData<T>()
    private var moduleConfigFromDiskCache = MutableLiveData<T>()
    private var moduleConfigFromApi = MutableLiveData<T>()
    protected var configApiHost: String = MobileConfigApi.getApiBaseURL()
    override val useCache: Boolean = true

    override fun init(ctx: Context) {
        if (useCache) {
            MobileAppCache.initConfigDiskCache(ctx)

            // Casts ctx to LifecycleOwner, so init must get an Activity or Fragment context or it
            // throws.
            moduleConfigFromApi.observe(ctx as LifecycleOwner, object : Observer<T> {
                override fun onChanged(moduleConfigUpdate: T?) {
                    // Every API result is written to both caches through this observer; the API
                    // path never writes the caches itself.
                    updateModuleConfigCache(moduleConfigUpdate)
                }
            })
        }
    }

    /**
     * Returns whichever LiveData already has a value, else the API LiveData, which fires once the
     * request returns.
     */
    override fun fetchModuleConfig(moduleConfigId: String, mobileAppId: String, eventId: String?): MutableLiveData<T>? {
        var moduleConfig: MutableLiveData<T> = MutableLiveData()

        if (useCache) {
            // Memory is checked first; disk is only read when memory misses.
            fetchModuleConfigFromMemoryCache(moduleConfigId, mobileAppId, eventId)

            if (moduleConfigFromMemCache.value != null) {
                moduleConfig = moduleConfigFromMemCache

            } else {
                //it wasn't available in memory cache, check disk cache and
                //notify the observer if it is cached
                fetchModuleConfigFromDiskCache(moduleConfigId, mobileAppId, eventId)

                if (moduleConfigFromDiskCache.value != null) {
                    moduleConfig = moduleConfigFromDiskCache
                }
            }
        }

        // kick off a background process to fetch the data from the API
        // when it returns, the observer will write it to the memory and
        // disk caches for retrieval
        fetchModuleConfigFromApi(moduleConfigId, mobileAppId, eventId)

        //if nothing was found in the memory or disk cache (or caching is off),
        //return the API live data so we know when it is retrieved
        if (!useCache || (moduleConfigFromMemCache.value == null && moduleConfigFromDiskCache.value == null)) {
            // With nothing cached the caller must wait for the API, so it gets the LiveData the
            // callback will set.
            moduleConfig = moduleConfigFromApi
        }

        return moduleConfig
    }

    override fun isModuleViewed(
        ctx: Context,
        moduleConfigId: String,
        mobileAppId: String,
        eventId: String?
    ): Boolean {
        // Viewed flags live in default shared preferences, apart from the config caches.
        val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        val key = getModuleItemStoreKey(moduleViewedKeyPrefix, moduleConfigId, mobileAppId, eventId)

        // A module with no stored flag counts as not viewed.
        return preferences.getBoolean(key, false)
    }

    override fun setModuleAsViewed(
        ctx: Context,
        moduleConfigId: String,
        mobileAppId: String,
        eventId: String?
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        val key = getModuleItemStoreKey(moduleViewedKeyPrefix, moduleConfigId, mobileAppId, eventId)

        preferences.edit().putBoolean(key, true).apply()
    }

    /**
     * A null update writes nothing, so a failed fetch never clears a cached config.
     */
    private fun updateModuleConfigCache(moduleConfigUpdate: T?) {
        if (moduleConfigUpdate != null) {
            try {
                //cache the update when it returns from the API
                val moduleConfigAsJsonStr = Gson().toJson(moduleConfigUpdate, moduleType)

                //make sure we key everything up to the mobileAppId the module was
                //retrieved for
                val key = getModuleItemStoreKey(
                    moduleConfigCacheKeyPrefix,
                    (moduleConfigUpdate as IBaseModuleModel).id!!,
                    moduleConfigUpdate.mobileAppId!!,
                    moduleConfigUpdate.eventId
                )

                // The same JSON goes to both caches under one key, so either lookup finds it.
                MobileAppCache.addToConfigMemCache(key, moduleConfigAsJsonStr)
                MobileAppCache.addToConfigDiskCache(key, moduleConfigAsJsonStr)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
    }

    private fun fetchModuleConfigFromMemoryCache(moduleConfigId: String, mobileAppId: String, eventId: String?) {
        val key = getModuleItemStoreKey(moduleConfigCacheKeyPrefix, moduleConfigId, mobileAppId, eventId)
        // A miss or unparsable JSON clears the previous memory value, so another id's config is
        // never returned for this one.
        val moduleConfig = deserializeModuleConfigFromJSON(MobileAppCache.getFromConfigMemCache(key))
            ?: return run { moduleConfigFromMemCache.value = null }

        (moduleConfig as BaseModuleModel).id = moduleConfigId
        moduleConfig.mobileAppId = mobileAppId
        moduleConfig.eventId = eventId

        moduleConfigFromMemCache.value = moduleConfig
    }

    private fun fetchModuleConfigFromDiskCache(moduleConfigId: String, mobileAppId: String, eventId: String?) {
        val key = getModuleItemStoreKey(moduleConfigCacheKeyPrefix, moduleConfigId, mobileAppId, eventId)
        val moduleConfig = deserializeModuleConfigFromJSON(MobileAppCache.getFromConfigDiskCache(key))
            ?: return run { moduleConfigFromDiskCache.value = null }

        (moduleConfig as IBaseModuleModel)?.id = moduleConfigId
        moduleConfig.mobileAppId = mobileAppId
        moduleConfig.eventId = eventId

        moduleConfigFromDiskCache.value = moduleConfig
    }

    private fun fetchModuleConfigFromApi(moduleConfigId: String, mobileAppId: String, eventId: String?) {
        // Cleared first, so a caller waiting on the API never gets the previous id's config.
        moduleConfigFromApi.value = null
        // A null Call skips the network step; the result then depends on the caches alone.
        val moduleConfigCall = execGetMobileConfigApiMethod(moduleConfigId, mobileAppId, eventId) ?: return

        moduleConfigCall.enqueue(object : Callback<T> {

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val moduleConfig = response.body()

                if (moduleConfig != null) {
                    //assign the moduleConfigId and mobileAppId to the object for later
                    //retrieval in the callback
                    (moduleConfig as IBaseModuleModel).id = moduleConfigId
                    moduleConfig.mobileAppId = mobileAppId
                    moduleConfig.eventId = eventId

                    // Setting value must happen on the main thread, where Retrofit runs this
                    // callback on Android.
                    moduleConfigFromApi.value = moduleConfig

                    //this call triggers: observer.onChanged to execute
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A failure only logs; a caller waiting on the API LiveData gets no update.
                Logger.logError("Module Config Not Loaded from API for Id ${moduleConfigId}")
            }
        })
    }

    private fun deserializeModuleConfigFromJSON(moduleConfigAsJsonStr: String?): T? {
        try {
            if (moduleConfigAsJsonStr != null) {
                // Gson errors are caught, so a corrupt cache entry reads as a miss.
                return Gson().fromJson(moduleConfigAsJsonStr, moduleType)
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }

        return null
    }

    private fun getModuleItemStoreKey(
        moduleKeyPrefix: String,
        moduleConfigId: String,
        mobileAppId: String,
        eventId: String?
    ): String {
        // Keys join type name, prefix, config id, app id and, when present, event id; e.g.
        // "Foo_Module_c1_a1" or "Foo_Module_c1_a1_e1".
        return if (eventId == null) {
            "${moduleType.simpleName}_${moduleKeyPrefix}_${moduleConfigId}_${mobileAppId}"
        } else {
            "${moduleType.simpleName}_${moduleKeyPrefix}_${moduleConfigId}_${mobileAppId}_${eventId}"
        }
    }
}
