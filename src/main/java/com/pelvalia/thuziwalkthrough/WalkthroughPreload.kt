/*
 * Builds the preload task list for a walkthrough module: it looks up the walkthrough for the
 * route's module, then queues one cache download per asset it needs. Each download is handed a
 * Deferred, so the Asset reference is read from the already-loaded walkthrough only when get() is
 * called, not when the task is created.
 */
package com.pelvalia.thuziwalkthrough

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuziwalkthrough.models.Walkthrough
import com.pelvalia.thuziwalkthrough.models.WalkthroughPage
import com.pelvalia.thuziwalkthrough.repositories.WalkthroughRepository

class WalkthroughPreload(route: Route) : AbsVolleyPreload(route, true) {

    @Throws(Exception::class)
    override fun makeTasks(route: Route): List<PreloadTask> {
        val tasks = mutableListOf<PreloadTask>()
        // The walkthrough is fetched once, eagerly, when makeTasks runs, and every Deferred below
        // closes over this same object.
        val walkthrough: Walkthrough = WalkthroughRepository.getWalkthrough(MobileAppRepository.getIdForModule(route.ModuleInstanceKey))
        // The first four tasks cover the walkthrough-wide button bar and buttons; each get()
        // throws NullPointerException if that element's Asset is null.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return walkthrough.ButtonBar.Asset!!
            }
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return walkthrough.PreviousButton.Asset!!
            }
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return walkthrough.NextButton.Asset!!
            }
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return walkthrough.SkipButton.Asset!!
            }
        }))
        // Each page adds three tasks; the loop variable is a fresh val per iteration, so each
        // Deferred returns its own page's asset.
        for (page: WalkthroughPage in walkthrough.Pages) {
            tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
                override fun get(): Asset {
                    return page.Background.Asset!!
                }
            }))
            tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
                override fun get(): Asset {
                    return page.Header.Asset!!
                }
            }))
            tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
                override fun get(): Asset {
                    return page.Footer.Asset!!
                }
            }))
        }
        // With 3 pages the list holds 4 + 3×3 = 13 tasks, shared assets first, then background,
        // header and footer for each page.
        return tasks
    }
}
