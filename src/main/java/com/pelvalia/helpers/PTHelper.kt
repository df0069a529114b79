/*
 * Exposes a receiver-free checkInFragment that forwards all four arguments to the check-in
 * fragment factory on PTCore's hub.
 */
package com.pelvalia.helpers

import com.telrenia.module.ptcheckin.PTCheckInFragment
import com.telrenia.module.ptcheckin.checkInFragment
import com.telrenia.module.ptcore.PTCore

fun checkInFragment(eventId: String, checkInId: String, checkInAppId: String, dur: Long): PTCheckInFragment = PTCore.hub().checkInFragment(eventId, checkInId, checkInAppId, dur)
