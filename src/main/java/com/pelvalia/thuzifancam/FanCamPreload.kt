/*
 * Builds the list of asset downloads to run before a fan cam module opens. It looks up the
 * module's fan cam through the repositories, then adds one Volley cache download for each asset of
 * the overlay list, capture, merge, final image and photo list templates, in that order. It then
 * adds three downloads for each overlay of the fan cam's default event. The base class takes the
 * route and receives the finished task list from makeTasks.
 */
package com.pelvalia.thuzifancam

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzifancam.models.FanCam
import com.pelvalia.thuzifancam.models.Overlay
import com.pelvalia.thuzifancam.repositories.FanCamRepository
import com.pelvalia.thuzifancam.repositories.OverlayRepository

/**
 * Passes the route straight to AbsVolleyPreload, which calls makeTasks with a route to get the
 * work to run.
 */
class FanCamPreload(route: Route) : AbsVolleyPreload(route) {

    /**
     * Result size is 26 template tasks plus three per overlay; for example, two overlays give 26 +
     * 6 = 32 tasks, and no overlays give just 26.
     */
    override fun makeTasks(route: Route): List<PreloadTask> {
        val tasks = mutableListOf<PreloadTask>()

        // The module instance key is first mapped to a module id, and that id selects the fan cam
        // whose templates and event are read below.
        val fanCam: FanCam = FanCamRepository.getFanCam(MobileAppRepository.getIdForModule(route.ModuleInstanceKey))

        // Overlay List Template
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.OverlayListTemplate.Background.Asset!! })
        // Each asset goes in as a lambda, so its !! null check runs when the manager calls the
        // lambda, throwing NullPointerException if that asset is null.
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.OverlayListTemplate.Header.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.OverlayListTemplate.OverlayItemBackground.Asset!! })

        // Capture Template
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.Background.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.Header.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.CaptureButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.FlipCameraButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.FlashOnButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.FlashOffButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.FlashAutoButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.CaptureTemplate.FlashTorchButton.Asset!! })

        // Merge Template
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.Background.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.InstructionalOverlay.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.ButtonBar.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.DoneButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.PreviousOverlayButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.MergeTemplate.NextOverlayButton.Asset!! })

        // Final Image Template
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.FinalImageTemplate.Background.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.FinalImageTemplate.ShareInGalleryButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.FinalImageTemplate.DoneButton.Asset!! })

        // Photo List Template
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.Background.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.ButtonBar.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.SingleColumnButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.TwoColumnsButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.ThreeColumnsButton.Asset!! })
        tasks.add(VolleyAssetMgr.downloadFileToCache { fanCam.PhotoListTemplate.PhotoItemBackground.Asset!! })

        // Overlays
        val overlays = OverlayRepository.getOverlays(fanCam.DefaultPlatformEventId)
        for (overlay: Overlay in overlays) {
            // Each overlay adds its preview, portrait and landscape assets in that order, so
            // overlay tasks follow repository order in groups of three.
            tasks.add(VolleyAssetMgr.downloadFileToCache { overlay.PreviewAsset!! })
            tasks.add(VolleyAssetMgr.downloadFileToCache { overlay.PortraitAsset!! })
            tasks.add(VolleyAssetMgr.downloadFileToCache { overlay.LandscapeAsset!! })
        }

        // Template tasks come first in the list, then all overlay tasks.
        return tasks
    }
}
