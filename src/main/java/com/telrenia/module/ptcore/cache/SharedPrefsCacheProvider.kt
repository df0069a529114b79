/*
 * Implements the cache with a private SharedPreferences file named "CACHE", and each write or
 * reset is committed synchronously before the suspending call returns.
 */
package com.telrenia.module.ptcore.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Cache provider relying on SharedPreferences.
 */
class SharedPrefsCacheProvider(
    context: Context,
) : PTCacheProvider {

    val preferences: SharedPreferences =
        context.getSharedPreferences("CACHE", Context.MODE_PRIVATE)

    override suspend fun storeString(key: String, value: String) {
        preferences.edit()
            .putString(key, value)
            .commit()
    }

    /**
     * A missing key returns the default passed here rather than null, so callers use has() to tell
     * absence apart.
     */
    override suspend fun getString(key: String): String =
        preferences.getString(key, "")!!

    override suspend fun reset() {
        preferences.edit().clear().commit()
    }

    override suspend fun has(key: String): Boolean =
        preferences.contains(key)
}
