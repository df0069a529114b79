package com.telrenia.module.ptcore.api

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.telrenia.module.ptcore.api.id.PTDeviceIdProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val DEVICE_ID = "deviceId"
private const val QR = "qr_"

/**
 * 14 days is 1,209,600 seconds.
 */
internal val CACHE_STALE = TimeUnit.DAYS.toSeconds(14)
internal val CACHE_AGE = TimeUnit.SECONDS.toSeconds(3)

/**
 * One event's view of the backend: the shared Retrofit plus the ids and header values its calls send.
 */
class PTApi internal constructor(
    val retrofit: Retrofit,
    val mobileAppId: String,
    val platformEventId: String,
    val idProvider: PTDeviceIdProvider,
    private val qrProvider: (String) -> String
) {
    val os = "Android"
    val updateTrigger = UpdateTrigger()

    /**
     * The attendee's QR code for this event, as the app holds it; empty when not registered.
     */
    suspend fun qrCode(): String = qrProvider(platformEventId)
}

/**
 * Base "<baseUrl>api/", PascalCase JSON. Responses stay fresh for CACHE_AGE and, when the network
 * fails, are served from the cache up to CACHE_STALE old.
 */
internal fun ptRetrofit(context: Context, baseUrl: String): Retrofit {
    val client = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "ptapi"), 10L * 1024 * 1024))
        .addNetworkInterceptor { chain ->
            chain.proceed(chain.request()).newBuilder().header("Cache-Control", "public, max-age=$CACHE_AGE").build()
        }
        .addInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                val offline = CacheControl.Builder().onlyIfCached().maxStale(CACHE_STALE.toInt(), TimeUnit.SECONDS).build()
                chain.proceed(chain.request().newBuilder().cacheControl(offline).build())
            }
        }
        .build()
    return Retrofit.Builder()
        .baseUrl(baseUrl + "api/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
}
