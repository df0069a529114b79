/*
 * Delivers a loaded resource three ways: by callback, by suspension, or by blocking.
 */
package com.telrenia.module.ptcore.imaging

interface IRequest<out T> {
    fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)? = null)
    suspend fun getAsync(): T?
    fun get(): T
}
