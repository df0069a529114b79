package com.pelvalia.thuzimediashare

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzimediashare.repositories.MediaShareRepository

/**
 * Preload the assets which need to be downloaded ahead of view creation.
 *
 * Assets will be cached by the Volley library. Assets will be obtained from cache for view creation.
 */
class MediaSharePreload(
    route: Route
): AbsVolleyPreload(route) {
    /**
     * Always returns exactly four tasks: background, then the Facebook, Twitter and More Options
     * button images.
     */
    override fun makeTasks(route: Route): List<PreloadTask> {

        var tasks = mutableListOf<PreloadTask>()

        // The media share record is looked up while the tasks are built; only the Asset reads wait
        // until each task runs.
        val mediaShareId = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        val mediaShare = MediaShareRepository.getMediaShare(mediaShareId)

        /**
         * Background image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                // The !! means a missing background asset throws when this task resolves it, not
                // when makeTasks returns.
                return mediaShare.Background.Asset!!
            }
        }))

        /**
         * Facebook Button image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                // Each button gets its own task, so each of the four assets is resolved on its
                // own.
                return mediaShare.FacebookButton.Asset!!
            }
        }))

        /**
         * Twitter Button image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                return mediaShare.TwitterButton.Asset!!
            }
        }))

        /**
         * More Options Button image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                return mediaShare.MoreOptionsButton.Asset!!
            }
        }))

        return tasks
    }
}
