/*
 * Wraps a Glide FutureTarget as an IRequest. The blocking forms read the future directly, while
 * the callback form reads it in GlobalScope and delivers on the main dispatcher.
 */
package com.telrenia.module.ptcore.media

import com.bumptech.glide.request.FutureTarget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GlideViewTargetRequest<T>(private val viewTarget: FutureTarget<T>) : IRequest<T> {

	override fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)?) {
		GlobalScope.launch {
			// runCatching carries the future's failure onto Main, where errorListener receives it.
			// Exceptions thrown by listener go there too.
			val resource = runCatching { viewTarget.get() }
			withContext(Dispatchers.Main) {
				try {
					listener(resource.getOrThrow())
				} catch (e: Exception) {
					errorListener?.invoke(e)
				}
			}

		}
	}

	override suspend fun getAsync(): T = withContext(Dispatchers.IO) {
		viewTarget.get()
	}

	override fun get(): T = viewTarget.get()

}
