/*
 * Raw check-in record: an app id, separate offline and online content, and an optional
 * notification.
 */
package com.telrenia.module.ptcheckin.models

internal data class CheckInRaw(
    val CheckInAppId: String,
    val OfflineContent: CheckInContent,
    val OnlineContent: CheckInContent,
    val Notification: Notification?
)
