/*
 * Raw notification settings: optional styled text and an optional target route key.
 */
package com.telrenia.module.scantowin.models

import com.telrenia.module.ptcore.api.types.raw.Style

data class ScanToWinNotificationRaw(
    val Text: Style?,
    val TargetRouteKey: String?
)
