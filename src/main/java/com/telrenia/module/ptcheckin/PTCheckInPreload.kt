/*
 * Fetches a check-in ahead of display through CheckInRepository and preloads its image and
 * background media through ml().
 */
package com.telrenia.module.ptcheckin

import android.content.Context
import com.telrenia.module.ptcheckin.api.CheckInRepository
import com.telrenia.module.ptcore.PTPreload
import com.telrenia.module.ptcore.api.PTApi

internal class PTCheckInPreload(private val context: Context, private val eventId: String, private val checkInId: String, private val checkInAppId: String) : PTPreload() {

    fun api(): PTApi {
        return Api(eventId)
    }

    override suspend fun run() {

        // checkInId and checkInAppId fill the config and module id slots that PTCheckInViewModel
        // passes to getCheckIn.
        val api = Api(eventId)
        val repo = CheckInRepository(context, api, eventId)
        val checkIn = repo.getCheckIn(checkInId, checkInAppId)

        checkIn.aqImg?.let { model ->
            ml().preload(model)
        }

        checkIn.bg?.let { model ->
            ml().preload(model)
        }

    }

}
