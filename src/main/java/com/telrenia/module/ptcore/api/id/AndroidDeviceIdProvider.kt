/*
 * Supplies the device id from Settings.Secure ANDROID_ID, read through the given context's content
 * resolver on each call.
 */
package com.telrenia.module.ptcore.api.id

import android.content.Context
import android.provider.Settings

class AndroidDeviceIdProvider(val context : Context) : PTDeviceIdProvider {
    suspend override fun getDeviceId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

}
