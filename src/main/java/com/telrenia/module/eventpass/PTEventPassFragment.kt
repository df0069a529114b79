/*
 * Hosts the pass screen and a code scanner. The PTPassFragment child is added only on the first
 * view creation, but every view creation sets up the BarcodeView from the template's scanner
 * section. It then opens or closes the scanner as template.scannerFirst() says. openScanner is the
 * single switch: it shows or hides the scanner layout, sets the back callback and arms one decode.
 * onScanned closes the scanner and passes the text and its CodeType to the host's
 * IPTScannerHandler. The scanning flag carries the open state across onPause and onResume.
 */
package com.telrenia.module.eventpass

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.telrenia.module.eventpass.interfaces.IPTScannerHandler
import com.telrenia.module.eventpass.models.CodeType
import com.telrenia.module.eventpass.models.PTEventPassTemplate
import com.telrenia.module.eventpass.pass.PASS_TEMPLATE
import com.telrenia.module.eventpass.pass.PTPassFragment
import com.telrenia.module.ptcore.base.PTBaseFragment
import com.telrenia.module.ptcore.media.PTMediaTarget
import com.telrenia.module.ptcore.withParams

/**
 * Shows the event pass (a child PTPassFragment, same arguments) with a code scanner over it. The
 * host activity implements IPTEventPassHandler and, to get the scans, IPTScannerHandler.
 */
class PTEventPassFragment : PTBaseFragment() {

    /**
     * Null when the host does not implement IPTScannerHandler; codes are then still read but
     * dropped.
     */
    private var handler: IPTScannerHandler? = null
    private lateinit var template: PTEventPassTemplate
    private lateinit var scanner: BarcodeView
    /**
     * True while the scanner layout is shown; onResume uses it to restart the camera.
     */
    private var scanning = false
    private var torchOn = false

    // While the scanner is open, back returns to the pass if the template allows it
    private val backToPass = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = openScanner(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        handler = context as? IPTScannerHandler
        // This fragment is the lifecycle owner, so the callback goes away with it; it starts
        // disabled and openScanner alone enables it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backToPass)
    }

    override fun onDetach() {
        handler = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_eventpass_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The template argument is required; a fragment created without PASS_TEMPLATE throws here.
        template = arguments!!.getParcelable(PASS_TEMPLATE)!!
        scanner = view.findViewById(R.id.scanner)!!
        // After recreation the child fragment manager restores the pass itself, so the pass is
        // added only on first creation; commitNow runs the transaction synchronously.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.passContainer, PTPassFragment().withParams(PASS_TEMPLATE to template))
                .commitNow()
        }
        // Without a scanner section, the decoder, overlay and flashlight button keep their layout
        // defaults.
        template.scannerTemplate?.let { st ->
            scanner.decoderFactory = DefaultDecoderFactory(listOf(st.formatFilter.barcodeFormat))
            st.overlay?.let { ml().load(it, PTMediaTarget.Into(view.findViewById<ImageView>(R.id.scannerOverlay)!!)).asDrawable() }
            val flashlight = view.findViewById<ImageButton>(R.id.flashlightButton)!!
            // When the scanner section has no flashlight style, the button is hidden.
            st.flashlightButton?.styleButton(flashlight) ?: run { flashlight.visibility = View.GONE }
            flashlight.setOnClickListener {
                torchOn = !torchOn
                scanner.setTorch(torchOn)
            }
        }
        // Closing here also pauses the camera and disables the back callback.
        openScanner(template.scannerFirst())
    }

    /**
     * Shows the camera scanner over the pass (true) or closes it (false). One code is read per
     * opening, then the scanner closes and the handler gets it.
     */
    fun openScanner(open: Boolean) {
        scanning = open
        requireView().findViewById<View>(R.id.scannerLayout)!!.visibility = if (open) View.VISIBLE else View.GONE
        // A null scanner section counts as not allowing back navigation.
        backToPass.isEnabled = open && template.scannerTemplate?.allowBackNavigation == true
        if (open) {
            // decodeSingle reports one result and stops, so each opening reads one code.
            scanner.decodeSingle(::onScanned)
            // Before onResume the camera stays paused; onResume starts it because scanning is
            // already true.
            if (isResumed) scanner.resume()
        } else {
            scanner.pause()
        }
    }

    private fun onScanned(result: BarcodeResult) {
        openScanner(false)
        // A format with no CodeType (fromBarcodeFormat gives null) is dropped, although the
        // scanner has already closed.
        CodeType.fromBarcodeFormat(result.barcodeFormat)?.let { handler?.onScanned(result.text, it) }
    }

    override fun onResume() {
        super.onResume()
        if (scanning) scanner.resume()
    }

    override fun onPause() {
        // Releases the camera on every pause, whether the scanner is open or not.
        scanner.pause()
        super.onPause()
    }
}
