package com.pelvalia.thuzinavview

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzinavview.repositories.NavViewRepository

/**
 * Preload the assets which need to be downloaded ahead of view creation.
 *
 * Assets will be cached by the Volley library. Assets will be obtained from cache for view creation.
 */
class NavViewPreload(
    route: Route
): AbsVolleyPreload(route, true) {
    /**
     * Returns two fixed tasks, background and header, followed by one task for each entry in
     * Content.
     */
    override fun makeTasks(route: Route): List<PreloadTask> {

        var tasks = mutableListOf<PreloadTask>()

        val navViewId = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        // The nav view record is fetched once here and shared by every deferred object below.
        val navView = NavViewRepository.getNavView(navViewId)

        /**
         * Background image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                return navView.Background.Asset!!
            }
        }))

        /**
         * Header image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                // Read only when the task calls get(); a missing header asset throws at that
                // point.
                return navView.Header.Asset!!
            }
        }))

        /**
         * Menu item assets
         */
        for (menuItem in navView.Content) {
            // An empty Content list adds no tasks beyond the background and header.
            tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
                override fun get(): Asset {
                    return menuItem.Asset!!
                }
            }))
        }

        return tasks
    }
}
