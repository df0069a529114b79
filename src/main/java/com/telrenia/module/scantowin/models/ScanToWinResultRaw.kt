/*
 * Raw scan-to-win check result: required success, winner and repeat flags, with optional message
 * and name strings.
 */
package com.telrenia.module.scantowin.models

data class ScanToWinResultRaw(
    val Success: Boolean,
    val Message: String?,
    val FirstName: String?,
    val LastName: String?,
    val RepeatEntry: Boolean,
    val RepeatWinner: Boolean,
    val Winner: Boolean
)
