/*
 * Holds a scan-to-win outcome: a winner flag plus an optional message, title and route key.
 */
package com.telrenia.module.scantowin.models

data class PTScanToWinResult(
    val isWinner: Boolean,
    val msg: String?,
    val title: String?,
    val routeKey: String?
)
