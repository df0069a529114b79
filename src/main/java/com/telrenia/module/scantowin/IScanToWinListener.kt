/*
 * Callbacks a host implements to learn the scan-to-win outcome.
 */
package com.telrenia.module.scantowin

interface IScanToWinListener {
    fun onWon(routeKey: String?, title: String?, msg: String?)
    fun onDismiss()
}
