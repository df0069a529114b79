package com.telrenia.module.eventpass.interfaces

/**
 * Implemented by the activity that shows the event pass.
 */
interface IPTEventPassHandler {
    fun onEventPassLoaded()

    /**
     * True when the host handles the tap itself; false lets the pass open its own scanner.
     */
    fun onScanButtonTapped(): Boolean

    fun onDismiss()
}
