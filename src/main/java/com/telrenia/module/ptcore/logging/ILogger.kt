package com.telrenia.module.ptcore.logging

/**
 * Log sink the app hands to PTCore; warn and error may be called without a Throwable.
 */
interface ILogger {
    fun verbose(tag: String, text: String)
    fun debug(tag: String, text: String)
    fun info(tag: String, text: String)
    /**
     * t defaults to null, so callers may leave it out.
     */
    fun warn(tag: String, text: String, t: Throwable? = null)
    fun error(tag: String, text: String, t: Throwable? = null)
}
