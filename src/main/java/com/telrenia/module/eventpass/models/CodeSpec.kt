/*
 * Parcelable payload-and-type pair, QR by default, exposing the type's ZXing format.
 */
package com.telrenia.module.eventpass.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CodeSpec(val payload: String, val type: CodeType = CodeType.QR): Parcelable {
    val barcodeFormat get() = type.barcodeFormat
}
