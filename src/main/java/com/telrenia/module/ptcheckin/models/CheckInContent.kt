/*
 * Groups optional raw styles for background, title, subtitle and acquired image; any of the four
 * may be null.
 */
package com.telrenia.module.ptcheckin.models

import com.telrenia.module.ptcore.api.types.raw.Style

internal data class CheckInContent(
    val Background: Style?,
    val Title: Style?,
    val SubTitle: Style?,
    val AcquiredImage: Style?
)
