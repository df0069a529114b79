/*
 * Shows a check-in screen whose ids, display duration and tap-to-dismiss flag come from fragment
 * arguments. onViewCreated reads those arguments, hands the ids to a PTCheckInViewModel and passes
 * its getCheckIn to onUI, whose callback fills the image, background, title and subtitle views
 * from the result. A host Context that implements ICheckInListener is picked up in onAttach and
 * cleared in onDetach. Touches, clicks and a delayed Runnable all report back through that
 * listener.
 */
package com.telrenia.module.ptcheckin

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.telrenia.module.ptcore.base.PTBaseFragment
import com.telrenia.module.ptcore.media.PTMediaTarget
import com.telrenia.module.ptcore.media.PTMediaView

/**
 * Argument keys that checkInFragment writes and onViewCreated reads, so both sides must use these
 * same constants.
 */
const val PLATFORM_EVENT_ID = "event_id"
const val PLATFORM_MOBILE_CONFIG_ID = "id"
const val PLATFORM_MODULE_ID = "app_id"
const val DISPLAY_DURATION = "dur"
const val ALLOW_TAP_DISMISS = "tap2Dismiss"

class PTCheckInFragment : PTBaseFragment() {

    /**
     * Null until onAttach finds a listening Context and again after onDetach, so each call goes
     * through ?. and is silently skipped while null.
     */
    var listener: ICheckInListener? = null
    /**
     * Runs the delayed auto-dismiss; kept as one Runnable instance so removeCallbacks can cancel the
     * same Runnable that postDelayed scheduled.
     */
    val handler = Handler()
    var autoDismiss = Runnable { listener?.onDismiss() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICheckInListener)
            listener = context
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_checkin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            // With the tap-to-dismiss argument an ACTION_DOWN dismisses and is consumed; other touches
            // go on to the click listener below.
            findViewById<FrameLayout>(R.id.checkinLay)!!.setOnTouchListener { _, event ->
                val dismiss = event.action == MotionEvent.ACTION_DOWN && arguments!!.getBoolean(ALLOW_TAP_DISMISS, false)
                if (dismiss) {
                    listener?.onDismiss()
                }
                dismiss
            }
        }

        // The three ids must be present, or !! throws here. A missing duration reads as 0 and a
        // missing tap flag as false.
        val platformEventId = arguments!!.getString(PLATFORM_EVENT_ID)!!
        val platformMobileConfig = arguments!!.getString(PLATFORM_MOBILE_CONFIG_ID)!!
        val platformModuleId = arguments!!.getString(PLATFORM_MODULE_ID)!!
        val displayDuration = arguments!!.getLong(DISPLAY_DURATION)
        val tapToDismiss = arguments!!.getBoolean(ALLOW_TAP_DISMISS, false)

        val viewModel = ViewModelProviders.of(this).get(PTCheckInViewModel::class.java)
        // All three setters must run before getCheckIn. setPlatformEventId also builds the
        // repository that getCheckIn uses.
        viewModel
            .setPlatformEventId(platformEventId)
            .setConfigId(platformMobileConfig)
            .setModuleId(platformModuleId)

        // Each click reports onScreenTapped first, then also onDismiss when tap-to-dismiss is on.
        view.setOnClickListener {
            listener?.onScreenTapped()
            if (tapToDismiss)
                listener?.onDismiss()
        }

        onUI(viewModel::getCheckIn, { checkIn ->

            checkIn.aqImg?.img?.let {
                val img = requireView().findViewById<ImageView>(R.id.img)!!
                ml().load(it, PTMediaTarget.Into(img)).asDrawable()
            }

            checkIn.bg?.let {
                val bg = requireView().findViewById<PTMediaView>(R.id.bg)!!
                ml().load(it, bg)
            }

            val titleView = requireView().findViewById<TextView>(R.id.title)!!
            checkIn.title.applyTo(titleView)

            checkIn.subtitle?.let {
                val subtitleView = requireView().findViewById<TextView>(R.id.subtitle)!!
                it.applyTo(subtitleView)
            }

            // Removing any earlier post first means a repeated callback restarts the timer instead
            // of queuing a second dismiss. For example, dur 3000 dismisses 3 s after the latest
            // result, while 0 or less never auto-dismisses.
            handler.removeCallbacks(autoDismiss)
            if (displayDuration > 0) {
                handler.postDelayed(autoDismiss, displayDuration)
            }
        })
    }


}
