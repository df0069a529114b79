/*
 * Adapts Glide's listener callbacks to IRequest so a result can be consumed by callback, by
 * blocking, or by suspending. onResourceReady and onLoadFailed store the outcome, signal the
 * lock's condition to wake threads blocked in get(), and forward it to any callbacks registered
 * earlier. get(listener, errorListener) also replays an outcome that was stored before it was
 * called. getAsync moves the blocking wait onto the IO dispatcher.
 */
package com.telrenia.module.ptcore.imaging

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Glide request listener exposing the loaded resource through [IRequest],
 * either via callbacks supplied to [get] or by blocking until loading finishes.
 */
class GlideListenerRequest<T> : IRequest<T>, RequestListener<T> {

    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    private var result: T? = null
    private var loadException: Exception? = null
    private var listener: ((T) -> Unit)? = null
    private var errorListener: ((Exception) -> Unit)? = null

    /**
     * Registering again replaces the previous callbacks.
     */
    override fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)?) {
        this.listener = listener
        this.errorListener = errorListener

        // Deliver an outcome that arrived before the listeners were supplied.
        result?.let(listener)
        loadException?.let { errorListener?.invoke(it) }
    }

    override suspend fun getAsync(): T =
        withContext(Dispatchers.IO) {
            get()
        }

    override fun get(): T {
        // An outcome that is already stored is returned without taking the lock.
        result?.let { return it }

        lock.lock()
        try {
            // Only wait while neither callback has fired yet.
            if (result == null && loadException == null) {
                // Blocks until one of the callbacks calls signalAll.
                condition.await()
            }
            result?.let { return it }
            loadException?.let {
                throw RuntimeException("PTImage loading failed", it)
            }
        } finally {
            lock.unlock()
        }

        // Reached when woken with neither field set, e.g. onLoadFailed delivered a null
        // GlideException.
        throw RuntimeException("Failed to load PTImage!")
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean,
    ): Boolean {
        loadException = e

        lock.withLock {
            condition.signalAll()
        }

        // The error callback is skipped when Glide supplies no exception, though waiters are still
        // woken.
        e?.let { errorListener?.invoke(it) }

        // Returning false leaves Glide to notify the target itself, so the error drawable is still
        // shown.
        return false
    }

    override fun onResourceReady(
        resource: T,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        listener?.invoke(resource)
        result = resource

        lock.withLock {
            condition.signalAll()
        }

        // Returning false lets Glide still deliver the resource to the target as usual.
        return false
    }
}
