package com.telrenia.module.ptcore.api

import java.util.concurrent.TimeUnit

private const val DEVICE_ID = "deviceId"
private const val QR = "qr_"

/**
 * 14 days is 1,209,600 seconds.
 */
internal val CACHE_STALE = TimeUnit.DAYS.toSeconds(14)
internal val CACHE_AGE = TimeUnit.SECONDS.toSeconds(3)
