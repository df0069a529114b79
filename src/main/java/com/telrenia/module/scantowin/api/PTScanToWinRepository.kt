/*
 * Fetches a scan-to-win campaign and its result through a Retrofit service, then turns the raw
 * responses into display models. getScanToWin streams two models over a channel: one built from
 * the campaign alone, then one built after the result check. getAllMedias gathers every media the
 * campaign references. rawToType picks the media for each stage, and rawResultToType adds the
 * result fields.
 */
package com.telrenia.module.scantowin.api

import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.api.repositories.PTRepository
import com.telrenia.module.ptcore.models.PTMedia
import com.telrenia.module.scantowin.models.PTScanToWin
import com.telrenia.module.scantowin.models.PTScanToWinResult
import com.telrenia.module.scantowin.models.ScanToWinRaw
import com.telrenia.module.scantowin.models.ScanToWinResultRaw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

internal class PTScanToWinRepository(api: PTApi) : PTRepository(api) {
    /**
     * This property has the same name as the constructor parameter, so each api call in the
     * methods below uses this service.
     */
    private val api = retrofit().create(ScanToWinApi::class.java)

    // Emits the "checking winner" state first, then the state after the result is known.
    @ExperimentalCoroutinesApi
    suspend fun getScanToWin(scanToWinId: String, scanToWinAppId: String): ReceiveChannel<PTScanToWin> = GlobalScope.produce(Dispatchers.IO) {
        val winDataRaw = api.getScanToWin(appId(), scanToWinId, scanToWinAppId, eventId(), os(), deviceId(), qr()).await()
        // A null result selects the checking-winner media; if that media is missing, the exception
        // closes the channel before anything is sent.
        val winData = rawToType(winDataRaw, null)
        send(winData)

        // The app id comes from the first response, not from the caller's argument, so this call
        // must follow the first.
        val winResultRaw = api.checkResult(appId(), winDataRaw.ScanToWinAppId, qr(), eventId(), os(), deviceId(), qr()).await()
        val winResult = rawToType(winDataRaw, winResultRaw)
        send(winResult)
    }

    suspend fun getAllMedias(scanToWinId: String, scanToWinAppId: String): List<PTMedia> {
        val raw = api.getScanToWin(appId(), scanToWinId, scanToWinAppId, eventId(), os(), deviceId(), qr()).await()
        // listOfNotNull drops missing assets and keeps the order checking, winner, loser, with
        // image before video.
        return listOfNotNull(
            raw.CheckingWinnerImage?.asset?.media,
            raw.CheckingWinnerVideo?.asset?.media,
            raw.WinnerImage?.asset?.media,
            raw.WinnerVideo?.asset?.media,
            raw.LoserImage?.asset?.media,
            raw.LoserVideo?.asset?.media,
        )
    }

    private fun rawToType(winRaw: ScanToWinRaw, resultRaw: ScanToWinResultRaw?): PTScanToWin {
        // At each stage video wins over image. For example, a winner with only WinnerImage gets
        // that image, and a stage with neither throws below.
        val media: PTMedia? = if (resultRaw != null) {
            if (resultRaw.Winner) {
                if (winRaw.WinnerVideo != null) winRaw.WinnerVideo?.asset?.media else if (winRaw.WinnerImage != null) winRaw.WinnerImage?.asset?.media else null
            } else {
                if (winRaw.LoserVideo != null) winRaw.LoserVideo?.asset?.media else if (winRaw.LoserImage != null) winRaw.LoserImage?.asset?.media else null
            }
        } else {
            if (winRaw.CheckingWinnerVideo != null) winRaw.CheckingWinnerVideo?.asset?.media else if (winRaw.CheckingWinnerImage != null) winRaw.CheckingWinnerImage?.asset?.media else null
        }
        if (media == null) throw RuntimeException("No media to display!")
        return PTScanToWin(media, rawResultToType(winRaw, resultRaw))
    }

    private fun rawResultToType(winRaw: ScanToWinRaw, resultRaw: ScanToWinResultRaw?): PTScanToWinResult? {
        // A null result yields null. The notification title and route key come from the campaign,
        // not from the result.
        return resultRaw?.run {
            PTScanToWinResult(
                Winner,
                Message,
                winRaw.Notification?.Text?.title?.text,
                winRaw.Notification?.TargetRouteKey
            )
        }
    }
}
