/*
 * Pairs a success flag with a message that may be null.
 */
package com.telrenia.module.ptcheckin.models

internal data class CheckInResult(val Success: Boolean, val Message: String?)
