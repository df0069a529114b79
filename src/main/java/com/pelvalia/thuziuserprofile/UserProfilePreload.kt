/*
 * Builds the preload task list for one route's user profile module. It looks up the profile config
 * through the route's module instance key, then wraps each of nine event pass template assets in a
 * Deferred and passes each one to VolleyAssetMgr.downloadFileToCache. Each Deferred reads its
 * asset only when get() runs, not when the task is created.
 */
package com.pelvalia.thuziuserprofile

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuziuserprofile.repositories.UserProfileRepository

/**
 * Preloads the assets of the event pass template.
 */
class UserProfilePreload(route: Route) : AbsVolleyPreload(route, true) {
  /**
   * Nothing here catches exceptions, so a failure in a lookup or in task creation propagates out
   * of makeTasks.
   */
  @Throws(Exception::class)
  override fun makeTasks(route: Route): List<PreloadTask> {
    val tasks = mutableListOf<PreloadTask>()
    // The module id is resolved from ModuleInstanceKey first, and that id selects the profile; all
    // nine Deferred objects below share this one config.
    val config = UserProfileRepository.getUserProfile(MobileAppRepository.getIdForModule(route.ModuleInstanceKey))

    val background = object : Deferred<Asset> {
      // If the asset is null, the !! throws a NullPointerException when get() is called, not while
      // the list is built.
      override fun get(): Asset = config.EventPassTemplate.Background.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(background))

    val listeningAnimation = object : Deferred<Asset> {
      override fun get() = config.EventPassTemplate.ListeningAnimation.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(listeningAnimation))

    val notListeningAnimation = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.NotListeningAnimation.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(notListeningAnimation))

    val animation = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.Animation.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(animation))

    val video = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.Video.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(video))

    val listeningVideo = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.ListeningVideo.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(listeningVideo))

    val notListeningVideo = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.NotListeningVideo.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(notListeningVideo))

    val qrBackground = object : Deferred<Asset> {
      // qrBackground reads the QrCodeFrame field.
      override fun get(): Asset = config.EventPassTemplate.QrCodeFrame.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(qrBackground))

    val scanButton = object : Deferred<Asset> {
      override fun get(): Asset = config.EventPassTemplate.ScanButton.Asset!!
    }
    tasks.add(VolleyAssetMgr.downloadFileToCache(scanButton))

    // The nine tasks come back in the order added, from the background to the scan button.
    return tasks
  }
}
