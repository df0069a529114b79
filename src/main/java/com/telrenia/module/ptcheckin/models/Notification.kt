/*
 * A notification's optional raw text style and optional route key; either may be null.
 */
package com.telrenia.module.ptcheckin.models

import com.telrenia.module.ptcore.api.types.raw.Style

internal data class Notification(
    val Text: Style?,
    val TargetRouteKey: String?
)
