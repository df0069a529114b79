/*
 * Keeps module config JSON text by key in a thread-safe in-memory map and, after
 * initConfigDiskCache has run, in one file per key under the app's files directory. Until that
 * call sets the directory, disk writes do nothing and disk reads return null.
 */
package com.pelvalia.core.cache

import android.content.Context
import logging.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Module configs as JSON text, kept in memory and as one file per key under filesDir/moduleconfig.
 */
object MobileAppCache {
    private val configMemCache = ConcurrentHashMap<String, String>()
    private var configDiskCacheDir: File? = null

    fun initConfigDiskCache(ctx: Context) {
        // Only the first call picks the directory; later calls keep it.
        if (configDiskCacheDir == null) {
            val dir = File(ctx.filesDir, "moduleconfig")
            dir.mkdirs()
            configDiskCacheDir = dir
        }
    }

    fun addToConfigMemCache(key: String, value: String) {
        configMemCache[key] = value
    }

    fun getFromConfigMemCache(key: String): String? = configMemCache[key]

    fun addToConfigDiskCache(key: String, value: String) {
        val dir = configDiskCacheDir ?: return
        try {
            // A failed write is logged, not thrown.
            File(dir, key).writeText(value)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    fun getFromConfigDiskCache(key: String): String? {
        val file = File(configDiskCacheDir ?: return null, key)
        return if (file.exists()) file.readText() else null
    }
}
