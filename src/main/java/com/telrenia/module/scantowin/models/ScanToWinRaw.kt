/*
 * Raw scan-to-win configuration, with every field nullable: an app id, a completion route key, a
 * notification, and a video and an image style for each of the checking, winner and loser states.
 */
package com.telrenia.module.scantowin.models

import com.telrenia.module.ptcore.api.types.raw.Style

data class ScanToWinRaw(
    val ScanToWinAppId: String?,
    val OnCompletionRouteKey: String?,
    val Notification: ScanToWinNotificationRaw?,
    val CheckingWinnerVideo: Style?,
    val CheckingWinnerImage: Style?,
    val WinnerVideo: Style?,
    val WinnerImage: Style?,
    val LoserVideo: Style?,
    val LoserImage: Style?
)
