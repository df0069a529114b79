/*
 * Result of a media request, read by blocking, through success and error callbacks, or by
 * suspending.
 */
package com.telrenia.module.ptcore.media

import java.util.concurrent.ExecutionException

interface IRequest<out T> {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun get(): T

    fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)? = null): Unit

    suspend fun getAsync(): T?
}
