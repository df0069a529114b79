/*
 * Builds the download-to-cache tasks for a lightshow module, so its images are cached before its
 * view is created. makeTasks maps the route's module key to a lightshow id and loads that
 * lightshow. It then wraps the center asset, the ember asset and every tone and message asset in a
 * Deferred handed to VolleyAssetMgr. Each Deferred reads its asset only when get() is called, and
 * a null asset throws at that point.
 */
package com.pelvalia.thuzilightshow

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzilightshow.repositories.LightshowRepository

/**
 * Preload the assets which need to be downloaded ahead of view creation.
 *
 * Assets will be cached by the Volley library. Assets will be obtained from cache for view creation.
 */
class LightshowPreload(
    route: Route
): AbsVolleyPreload(route) {

    /**
     * Returns two fixed tasks plus one per tone and one per message; 3 tones and 2 messages give 7
     * tasks.
     */
    override fun makeTasks(route: Route): List<PreloadTask> {

        var tasks = mutableListOf<PreloadTask>()

        val lightshowId = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        val lightshow = LightshowRepository.getLightshow(lightshowId)

        /**
         * Center display image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                return lightshow.CenterAsset.Asset!!
            }
        }))

        /**
         * Ember image/asset
         */
        tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
            override fun get(): Asset {
                return lightshow.EmberAsset.Asset!!
            }
        }))

        /**
         * Tone assets
         */
        for (tone in lightshow.Tones.values) {
            // Each loop pass binds a fresh tone, so every Deferred returns its own tone's asset.
            tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
                override fun get(): Asset {
                    return tone.Element.Asset!!
                }
            }))
        }

        /**
         * Message assets
         */
        for (message in lightshow.Messages.values) {
            tasks.add(VolleyAssetMgr.downloadFileToCache(object: Deferred<Asset> {
                override fun get(): Asset {
                    return message.Element.Asset!!
                }
            }))
        }

        return tasks
    }
}
