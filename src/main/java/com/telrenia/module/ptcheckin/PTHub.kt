/*
 * Extension on PTHub that builds a PTCheckInFragment with its arguments stored under the keys the
 * fragment reads. displayDuration is in milliseconds, and 0 disables auto-dismiss.
 */
package com.telrenia.module.ptcheckin

import com.telrenia.module.ptcore.PTHub
import com.telrenia.module.ptcore.withParams

fun PTHub.checkInFragment(
    platformEventId: String,
    platformMobileConfigId: String,
    platformModuleId: String,
    displayDuration: Long,
    allowTapToDismiss: Boolean = false
) = PTCheckInFragment().withParams(
    PLATFORM_EVENT_ID to platformEventId,
    PLATFORM_MOBILE_CONFIG_ID to platformMobileConfigId,
    PLATFORM_MODULE_ID to platformModuleId,
    DISPLAY_DURATION to displayDuration,
    ALLOW_TAP_DISMISS to allowTapToDismiss
)
