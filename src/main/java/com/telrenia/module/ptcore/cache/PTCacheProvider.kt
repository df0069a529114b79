/*
 * Defines a suspending string cache with keyed writes, reads, existence checks and full reset.
 */
package com.telrenia.module.ptcore.cache

interface PTCacheProvider {

    suspend fun storeString(
        key: String,
        value: String,
    )

    suspend fun getString(key: String): String

    suspend fun reset()

    suspend fun has(key: String): Boolean
}
