/*
 * Builds the preload work for the user-registration module: one cache-download task per image
 * asset used by its form, login and waiver screens. makeTasks looks up the module's UserReg once,
 * and every task wraps a field read from it in a Deferred. The asset is read inside get() rather
 * than when the task is built. The resulting list is handed back to the AbsVolleyPreload base.
 */
package com.pelvalia.thuziuserreg

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuziuserreg.models.UserReg
import com.pelvalia.thuziuserreg.repositories.UserRegRepository

class UserRegPreload(route: Route): AbsVolleyPreload(route, true) {

    /**
     * Always returns 15 tasks in a fixed order: 6 for the form, 6 for login, 3 for the waiver. The
     * count does not depend on which assets are actually set.
     */
    override fun makeTasks(route: Route): List<PreloadTask> {
        val tasks = mutableListOf<PreloadTask>()

        // The route's ModuleInstanceKey is mapped to a module id, and that id selects the UserReg.
        // All the Deferred objects below capture this single userReg instance.
        val module = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        val userReg = UserRegRepository.getUserReg(module)

        // The !! inside get() throws NullPointerException when that asset is null at the time
        // get() is called, not while this list is being built.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Form.Background.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Form.Header.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Form.OptInCheckbox.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Form.SubmitButton.Asset!!
            }
        }))

        // The selected and deselected checkbox images are returned as-is without !!, so get() may
        // yield null for them instead of throwing.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset? {
                return userReg.Form.OptInCheckbox.SelectedAsset
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset? {
                return userReg.Form.OptInCheckbox.DeselectedAsset
            }
        }))

        // Login screen assets: background, header, then the Facebook, Twitter, email and footer
        // buttons, all read with !!.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.Background.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.Header.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.FacebookButton.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.TwitterButton.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.EmailButton.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Login.FooterButton.Asset!!
            }
        }))

        // Waiver screen assets: background, header and accept button, again read with !!.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Waiver.Background.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Waiver.Header.Asset!!
            }
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset {
                return userReg.Waiver.AcceptButton.Asset!!
            }
        }))

        // The list holds the tasks in the order they were added.
        return tasks
    }
}
