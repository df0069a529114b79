/*
 * Holds the settings for an event pass screen: background and QR frame images, the code spec,
 * dismissal, and an optional scanner setup. Being Parcelable via Parcelize, it can travel in a
 * Bundle. Internal helpers decide scanner use and turn images into Uris through PTImage.toUri.
 */
package com.telrenia.module.eventpass.models

import android.content.Context
import android.net.Uri
import android.os.Parcelable

import com.telrenia.module.eventpass.R
import com.telrenia.module.ptcore.models.PTButton
import com.telrenia.module.ptcore.models.PTImage

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PTEventPassTemplate(
    val background: PTImage,
    val qrCodeFrame: PTImage,
    val codeSpec: CodeSpec,
    val allowSwipeDownToDismiss: Boolean = false,
    val scannerTemplate: PTScannerTemplate? = null,
    val showScanButton: Boolean = false,
): Parcelable {
    @Parcelize
    data class PTScannerTemplate(
        val scanButton: PTButton? = null,
        val flashlightButton: PTButton? = PTButton(PTImage.Local(R.drawable.ic_flashlight)),
        val formatFilter: CodeType = CodeType.QR,
        val overlay: PTImage? = null,
        val allowBackNavigation: Boolean = true,
    ): Parcelable

    /**
     * A scanner counts as present only when the nested template exists and has a scan button, so a
     * template with a null scanButton means no scanner.
     */
    internal fun hasScanner() = scannerTemplate?.scanButton != null

    /**
     * Is true only when both hold, so showScanButton set without a scan button still gives false.
     */
    internal fun scannerFirst() = hasScanner() && showScanButton

    internal fun backgroundUri(context: Context): Uri = background.toUri(context)

    internal fun qrCodeFrameUri(context: Context): Uri = qrCodeFrame.toUri(context)
}
