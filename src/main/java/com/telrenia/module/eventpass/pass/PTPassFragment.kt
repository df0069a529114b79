/*
 * Shows an event pass built from a PTEventPassTemplate that is passed in the arguments under
 * PASS_TEMPLATE, and offers a button that opens the scanner. onViewCreated applies the template,
 * shows the progress view and waits for the pass view's first global layout, so that
 * PTPassViewModel can be asked for images sized to the measured views. onActivityCreated observes
 * the view model's three DataWrapper streams: successful results update the layout background, the
 * card image or the barcode overlay, and failures go to showError. The host activity acts as
 * listener only between onAttach and onDetach, and only if it implements IPTEventPassHandler.
 */
package com.telrenia.module.eventpass.pass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telrenia.module.eventpass.R
import com.telrenia.module.eventpass.PTEventPassFragment
import com.telrenia.module.eventpass.interfaces.IPTEventPassHandler
import com.telrenia.module.eventpass.models.DataWrapper
import com.telrenia.module.eventpass.models.ImgSpec
import com.telrenia.module.eventpass.models.PTEventPassTemplate
import com.telrenia.module.eventpass.models.PositionedBitmap
import com.telrenia.module.eventpass.support.SwipeDetector
import com.telrenia.module.ptcore.base.PTBaseFragment
import com.telrenia.module.ptcore.logging.error
import com.telrenia.module.ptcore.media.PTMediaTarget

import kotlinx.android.synthetic.main.fragment_eventpass.view.*

internal const val PASS_TEMPLATE = "CFG"

/** User's Event Pass fragment, which displays barcode and ability to open scanner view */
class PTPassFragment : PTBaseFragment() {

    /**
     * Stays null when the activity does not implement IPTEventPassHandler, so every listener?.
     * call is skipped.
     */
    private var listener: IPTEventPassHandler? = null
    /**
     * Assigned in onActivityCreated; the layout callback in applyConfiguration reads it, so that
     * layout must come after the assignment or lateinit access throws.
     */
    private lateinit var viewModel: PTPassViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_eventpass, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is IPTEventPassHandler) {
            listener = activity as IPTEventPassHandler
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the same view model and its loaded data outlive view
        // recreation.
        viewModel = ViewModelProviders.of(this).get(PTPassViewModel::class.java)

        viewModel.bgData.observe(this, observe<Drawable> { requireView().layout.background = it })
        // The card image ends loading: it hides the progress view and tells the listener the pass
        // is ready.
        viewModel.cardBgData.observe(this, observe<Bitmap> {
            requireView().eventpassView.setBackground(it)
            toggleProgress(false)
            listener?.onEventPassLoaded()
        })
        viewModel.codeData.observe(this, observe<PositionedBitmap> { requireView().eventpassView.setBarcode(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the arguments or the template are missing, so callers must always supply both.
        val template = arguments!!.getParcelable<PTEventPassTemplate>(PASS_TEMPLATE)!!
        applyConfiguration(template)

        requireView().scannerButton.setOnClickListener {
            // Only an explicit false opens the scanner; with a null listener the comparison is
            // false, so nothing happens.
            if (listener?.onScanButtonTapped() == false) {
                openScanner()
            }
        }
    }

    private fun applyConfiguration(template: PTEventPassTemplate) {
        // Without a scanner the button is removed from layout; otherwise its optional background
        // image is loaded into it.
        if (!template.hasScanner()) {
            requireView().scannerButton.visibility = View.GONE
        } else {
            template.scannerTemplate?.scanButton?.bg?.let { image ->
                ml().load(image, PTMediaTarget.Into(requireView().scannerButton)).asDrawable()
            }
        }
        toggleProgress(true)
        // Listen when eventpass size is changed, then load assets according to its width/height
        requireView().eventpassView.let { pass ->
            val observer = pass.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The captured observer can die when the view tree changes, so removal is
                    // guarded and repeated on the view's current observer to make this a one-shot
                    // listener.
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    }
                    pass.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // A detached fragment has no context, and the load is skipped.
                    context?.let {
                        // Sizes come from the measured views, e.g. a 1080×1920 layout asks for a
                        // 1080×1920 background.
                        viewModel.load(
                            template.codeSpec,
                            ImgSpec(template.backgroundUri(it), requireView().layout?.width, requireView().layout?.height),
                            ImgSpec(template.qrCodeFrameUri(it), requireView().eventpassView?.width, requireView().eventpassView?.height)
                        )
                    }
                }
            })
        }

        // Swipe handling is attached only when the template allows it.
        if (template.allowSwipeDownToDismiss) {
            // Dismisses on swipe down
            requireView().eventpassView.setOnTouchListener(object : SwipeDetector(context!!) {
                override fun onSwipeDown() {
                    listener?.onDismiss()
                }
            })
        }
    }

    /**
     * Shown during configuration and hidden on the card image or any error.
     */
    private fun toggleProgress(isShowing: Boolean) =
        if (isShowing)
            requireView().progressView.visibility = View.VISIBLE
        else
            requireView().progressView.visibility = View.GONE

    private fun openScanner() {
        // A null or different parent fragment cannot open the scanner, and only a warning is
        // logged.
        parentFragment.let {
            if (it is PTEventPassFragment) {
                it.openScanner(true)
            } else {
                Log.w("PTPassFragment", "Can't open scanner!")
            }
        }
    }

    /**
     * Hides progress so the spinner does not remain after a failed load.
     */
    private fun showError(e: Throwable) {
        toggleProgress(false)
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        error(e)
    }

    /**
     * Assumes a successful wrapper has non-null data and a failed one a non-null error; either !!
     * throws otherwise.
     */
    private fun <T> observe(success: (data: T) -> Unit) =
        Observer<DataWrapper<T>> { if (it.isSuccessful) success(it.data!!) else showError(it.error!!) }
}
