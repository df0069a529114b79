/*
 * Callbacks a host implements to hear when the check-in screen should close or was tapped.
 */
package com.telrenia.module.ptcheckin

interface ICheckInListener {
    fun onDismiss()
    fun onScreenTapped()
}
