package com.pelvalia.thuziuserprofile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelvalia.thuzicore.api.AppRouter
import com.pelvalia.thuzicore.api.CurrentUser
import com.pelvalia.thuzicore.models.elements.ElementBase
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzicore.ui.BaseActivity
import com.pelvalia.thuzicore.ui.StartupActivity
import com.pelvalia.thuziuserprofile.repositories.UserProfileRepository
import com.telrenia.module.eventpass.PTEventPassFragment
import com.telrenia.module.eventpass.interfaces.IPTEventPassHandler
import com.telrenia.module.eventpass.interfaces.IPTScannerHandler
import com.telrenia.module.eventpass.models.CodeSpec
import com.telrenia.module.eventpass.models.CodeType
import com.telrenia.module.eventpass.models.PTEventPassTemplate
import com.telrenia.module.eventpass.pass.PASS_TEMPLATE
import com.telrenia.module.ptcore.models.PTButton
import com.telrenia.module.ptcore.models.PTImage
import com.telrenia.module.ptcore.withParams
import kotlin.concurrent.thread
import logging.Logger

/**
 * Hosts the event pass of a UserProfile route, at full screen brightness: the UserProfile config's
 * EventPassTemplate with the attendee's QR code as the code. A scanned code is opened as a link, as
 * the device would open it; swipe down dismisses when the route allows back navigation.
 */
class EventPassActivity : BaseActivity(), IPTEventPassHandler, IPTScannerHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureNavBar()
        // Full brightness is set through this window's attributes, so it applies only while this
        // window is shown.
        window.attributes = window.attributes.apply { screenBrightness = 1F }
        // On recreation the fragment manager restores the pass, so the pass is built only on first
        // creation.
        if (savedInstanceState == null) {
            thread { showPass() }
        }
    }

    /** Reads the config (a network call, so off the UI thread) and shows the pass. */
    private fun showPass() {
        try {
            // Any failure here, including a missing Asset, is logged and no pass is shown.
            val config = UserProfileRepository.getUserProfile(MobileAppRepository.getIdForModule(moduleInstanceKey)).EventPassTemplate
            val template = PTEventPassTemplate(
                image(config.Background),
                image(config.QrCodeFrame),
                CodeSpec(CurrentUser.getCurrentQRCode()),
                allowSwipeDownToDismiss = AppRouter.getRoute(routeKey).isBackNavAllowed,
                scannerTemplate = PTEventPassTemplate.PTScannerTemplate(scanButton = PTButton(image(config.ScanButton)))
            )
            // Fragment transactions must run on the UI thread, but this method runs on a worker
            // thread.
            runOnUiThread { showFragment(PTEventPassFragment().withParams(PASS_TEMPLATE to template), "EventPassFrag") }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Asset must be present. A null Asset throws, and showPass catches it.
     */
    private fun image(element: ElementBase) = PTImage.FromUrl(element.Asset!!.fixedUrl)

    override fun onEventPassLoaded() {}

    override fun onScanButtonTapped() = false

    override fun onScanned(payload: String, codeType: CodeType) {
        // The explicit component sends the scanned URI to StartupActivity rather than to any app
        // that handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload), this, StartupActivity::class.java))
    }

    override fun onDismiss() {
        finish()
    }
}
