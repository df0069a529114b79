/*
 * Media given as either a Uri or a PTImage, with the other left null.
 */
package com.telrenia.module.ptcore.models

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PTMedia(
    val uri: Uri?,
    val img: PTImage?
) : Parcelable {
    constructor(uri: Uri) : this(uri, null)
    constructor(img: PTImage) : this(null, img)
}
