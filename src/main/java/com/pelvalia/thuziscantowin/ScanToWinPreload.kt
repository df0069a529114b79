package com.pelvalia.thuziscantowin

import com.pelvalia.preload.AbsPTPreload
import com.pelvalia.thuzicore.api.CurrentUser
import com.pelvalia.thuzicore.models.Route
import com.telrenia.module.scantowin.PTScanToWinPreload

/**
 * Preloads a ListenToWin route of the current event; the scan-to-win app id is its NavArgs "ScanToWinAppId".
 */
class ScanToWinPreload(route: Route) : AbsPTPreload(
    route,
    PTScanToWinPreload(CurrentUser.getCurrentPlatformEventId(), route.MobileModuleConfigId, route.NavArgs["ScanToWinAppId"]!!)
)
