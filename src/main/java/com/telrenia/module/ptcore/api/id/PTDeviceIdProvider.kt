/*
 * Supplies the device id; implementations may suspend while getting it.
 */
package com.telrenia.module.ptcore.api.id

interface PTDeviceIdProvider {
    suspend fun getDeviceId(): String
}
