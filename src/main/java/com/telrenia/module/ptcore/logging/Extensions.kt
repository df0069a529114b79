/*
 * Extension functions let any object log through the shared logger on PTCore.core, tagging each
 * message with the receiver's simple class name unless a tag is passed.
 */
package com.telrenia.module.ptcore.logging

import com.telrenia.module.ptcore.PTCore

fun Any.verbose(message: String, tag: String = javaClass.simpleName) = PTCore.core.logger.verbose(tag, message)

fun Any.debug(message: String, tag: String = javaClass.simpleName) = PTCore.core.logger.debug(tag, message)

fun Any.info(message: String, tag: String = javaClass.simpleName) = PTCore.core.logger.info(tag, message)

fun Any.warn(message: String, tag: String = javaClass.simpleName) = PTCore.core.logger.warn(tag, message)

/**
 * Throwable overloads default the message to empty, so a bare exception can be logged, and pass
 * the throwable to the logger as its third argument.
 */
fun Any.warn(t: Throwable, message: String = "", tag: String = javaClass.simpleName) = PTCore.core.logger.warn(tag, message, t)

fun Any.error(message: String, tag: String = javaClass.simpleName) = PTCore.core.logger.error(tag, message)

fun Any.error(t: Throwable, message: String = "", tag: String = javaClass.simpleName) = PTCore.core.logger.error(tag, message, t)
