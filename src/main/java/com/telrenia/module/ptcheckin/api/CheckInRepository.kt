package com.telrenia.module.ptcheckin.api

import android.content.Context
import android.net.ConnectivityManager
import com.telrenia.module.ptcheckin.models.CheckIn
import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.api.repositories.PTRepository
import com.telrenia.module.ptcore.logging.warn
import com.telrenia.module.ptcore.models.PTTextStyle
import retrofit2.HttpException

internal class CheckInRepository(private val context: Context, api: PTApi, private val eventId: String) : PTRepository(api) {

    /**
     * Created once per repository from the shared Retrofit.
     */
    private val checkInApi = retrofit().create(CheckInApi::class.java)

    /**
     * Checks the attendee in while the device is online and gives the screen's content: the
     * online content once the check-in is recorded, the offline content otherwise (also when the
     * service refuses the call, as for a user without a QR code).
     */
    suspend fun getCheckIn(configId: String, checkInAppId: String): CheckIn {
        // The config fetch is not guarded, so any failure here reaches the caller.
        val raw = checkInApi.getCheckIn(appId(), configId, checkInAppId, eventId, os(), deviceId(), qr()).await()
        // When offline, && skips the check-in call entirely.
        val checkedIn = isOnline() && try {
            // qr() is sent both as a path segment and as the QR header. Only HttpException is
            // caught, so I/O errors still propagate.
            checkInApi.checkIn(appId(), raw.CheckInAppId, qr(), eventId, os(), deviceId(), qr()).await().Success
        } catch (e: HttpException) {
            warn(e) // e.g. no QR code yet: the service knows no such path
            false
        }
        // Any outcome other than a successful check-in shows the offline content.
        val content = if (checkedIn) raw.OnlineContent else raw.OfflineContent
        return CheckIn(
            content.AcquiredImage?.asset?.media,
            content.Background?.asset?.media,
            PTTextStyle.fromRawStyle(content.Title),
            content.SubTitle?.let { PTTextStyle.fromRawStyle(it) }
        )
    }

    private fun isOnline(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return connectivity.activeNetworkInfo?.isConnected == true
    }
}
