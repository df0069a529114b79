/*
 * Gives callers a channel of scan-to-win values for the ids fixed at construction, read through a
 * repository built on the core's API for the event.
 */
package com.telrenia.module.scantowin

import com.telrenia.module.ptcore.base.PTBaseViewModel
import com.telrenia.module.scantowin.api.PTScanToWinRepository
import com.telrenia.module.scantowin.models.PTScanToWin
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel

class PTScanToWinViewModel(eventId: String, private val scanToWinId: String, private val scanToWinAppId: String) : PTBaseViewModel() {

    private val repo = PTScanToWinRepository(core.getApiForEvent(eventId))

    /**
     * The annotation marks this method as relying on experimental kotlinx coroutines API.
     */
    @ExperimentalCoroutinesApi
    suspend fun getScanToWin(): ReceiveChannel<PTScanToWin> = repo.getScanToWin(scanToWinId, scanToWinAppId)

}
