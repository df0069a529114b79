package com.pelvalia.thuzicheckin.ui

import android.content.Context
import com.pelvalia.preload.AbsPTPreload
import com.pelvalia.thuzicore.api.CurrentUser
import com.pelvalia.thuzicore.models.Route
import com.telrenia.module.ptcheckin.PTCheckInPreload

/**
 * Preloads a CheckIn route of the current event; the check-in app id is its NavArgs "CheckInAppId",
 * as CheckinActivity reads it.
 */
class CheckinPreload(context: Context, route: Route) : AbsPTPreload(
    route,
    PTCheckInPreload(context, CurrentUser.getCurrentPlatformEventId(), route.MobileModuleConfigId, route.NavArgs["CheckInAppId"]!!)
)
