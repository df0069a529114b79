/*
 * Bridges Glide's load callbacks to the IRequest interface, for both callback and blocking use.
 * onResourceReady and onLoadFailed store the outcome in result or loadException and signal a
 * shared condition. The blocking get() waits on that condition. The callback form registers
 * listeners and also replays any outcome that has already arrived.
 */
package com.telrenia.module.ptcore.media

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideListenerRequest<T> : RequestListener<T>, IRequest<T> {

	private var listener: ((T) -> Unit)? = null
	private var errorListener: ((Exception) -> Unit)? = null

	private var loadException: Exception? = null

	private val lock = ReentrantLock()
	private val condition: Condition = lock.newCondition()

	/**
	 * The failure is stored before signalling so a woken get() can see it. Returning false lets
	 * Glide notify its target as usual.
	 */
	override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
		loadException = e
		lock.withLock { condition.signalAll() }
		e?.run {
			errorListener?.invoke(this)
		}
		return false
	}

	private var result: T? = null

	override fun onResourceReady(resource: T, model: Any?,
								 target: Target<T>?,
								 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
		listener?.invoke(resource)
		result = resource
		lock.withLock { condition.signalAll() }
		return false
	}

	/**
	 * Replaying a stored result or exception means callers that register after the load finishes
	 * still receive it.
	 */
	override fun get(listener: (T) -> Unit, errorListener: ((Exception) -> Unit)?) {
		this.listener = listener
		this.errorListener = errorListener

		result?.run(listener)
		loadException?.run {
			errorListener?.invoke(this)
		}
	}

	override fun get(): T {
		result?.run {
			return@get this
		}

		// There is a single await. Once woken, a stored failure is rethrown, and a null
		// GlideException from onLoadFailed ends in the generic failure.
		lock.withLock {
			// Only wait if no load callback has arrived yet
			if (result == null && loadException == null) {
				condition.await()
			}

			result?.run {
				return@get this
			}

			loadException?.run {
				throw RuntimeException("PTImage loading failed", this)
			}

			throw RuntimeException("Failed to load PTImage!")
		}
	}

	/**
	 * Runs the blocking wait on the IO dispatcher so the calling coroutine's thread is not held.
	 */
	override suspend fun getAsync(): T {
		return withContext(Dispatchers.IO) {
			get()
		}
	}

}
