/*
 * When run, fetches every media for one scan-to-win through a repository built on Api(eventId),
 * then passes each one to ml().preload.
 */
package com.telrenia.module.scantowin

import com.telrenia.module.ptcore.PTPreload
import com.telrenia.module.scantowin.api.PTScanToWinRepository

class PTScanToWinPreload(eventId: String, private val scanToWinId: String, private val scanToWinAppId: String) : PTPreload() {
    private val repo = PTScanToWinRepository(Api(eventId))
    override suspend fun run() {
        repo.getAllMedias(scanToWinId, scanToWinAppId).forEach {
            ml().preload(it)
        }
    }
}
