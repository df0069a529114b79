package com.telrenia.module.ptcore.imaging

import com.bumptech.glide.request.FutureTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideViewTargetRequest<T : Any>(private val viewTarget: FutureTarget<T>) : IRequest<T> {

    // Waits for the resource off the main thread, then hands it to the listener on the main thread
    override fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)?) {
        // The blocking wait runs on a background dispatcher, so the main thread is never held
        // while the resource loads.
        GlobalScope.launch {
            val futureResource = runCatching { viewTarget.get() }
            withContext(Dispatchers.Main) {
                // errorListener receives a failed load or an exception thrown by the listener
                // itself, on the main thread.
                try {
                    listener(futureResource.getOrThrow())
                } catch (e: Exception) {
                    errorListener?.invoke(e)
                }
            }
        }

    }

    override suspend fun getAsync(): T? = withContext(Dispatchers.IO) {
        viewTarget.get()
    }

    /**
     * Blocks the calling thread until the future completes.
     */
    override fun get(): T = viewTarget.get()
}
