/*
 * Shows a scan-to-win media result and reports the outcome to its host. onCreate builds the view
 * model from three string arguments, and onCreateView binds the layout and the media view.
 * onViewCreated subscribes to the view model's result: it loads the media, reports a win, and then
 * lets a touch on the layout dismiss. The host gets these callbacks only if its Context implements
 * IScanToWinListener, between onAttach and onDetach.
 */
package com.telrenia.module.scantowin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.telrenia.module.ptcore.base.PTBaseFragment
import com.telrenia.module.ptcore.media.PTMediaView

class PTScanToWinFragment : PTBaseFragment() {
    private lateinit var vm: PTScanToWinViewModel
    private lateinit var layout: ViewGroup
    private lateinit var scanToWinView: PTMediaView
    private var listener: IScanToWinListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold evId, sctwId and sctwAppId, as scanToWinFragment sets them. A
        // missing one throws here.
        val args = arguments!!
        vm = PTScanToWinViewModel(args.getString("evId")!!, args.getString("sctwId")!!, args.getString("sctwAppId")!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IScanToWinListener) {
            listener = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scantowin, container, false)
        layout = view.findViewById(R.id.scanToWinLayout)!!
        scanToWinView = view.findViewById(R.id.scanToWin)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onUIChannel(vm::getScanToWin, {
            ml().load(it.media, scanToWinView)
            // onWon fires as soon as a winning result arrives, before any touch.
            if (it.result != null && it.result.isWinner) {
                listener?.onWon(it.result.routeKey, it.result.title, it.result.msg)
            }
            // This handler is set only after a result arrives, so earlier touches do nothing.
            // Returning true consumes every event, but only ACTION_DOWN calls onDismiss.
            layout.setOnTouchListener { _, evt ->
                if (evt.action == MotionEvent.ACTION_DOWN) {
                    listener?.onDismiss()
                }
                true
            }
        }, {
            // Errors show only as a long toast, and no listener callback fires.
            Toast.makeText(view.context, it.localizedMessage, Toast.LENGTH_LONG).show()
        })
    }
}
