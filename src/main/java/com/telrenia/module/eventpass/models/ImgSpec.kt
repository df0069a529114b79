/*
 * Image URI with dimensions; the secondary constructor turns a null width or height into 0.
 */
package com.telrenia.module.eventpass.models

import android.net.Uri

data class ImgSpec(val imgUri: Uri, val width: Int, val height: Int) {
    constructor(imgUri: Uri, width: Int?, height: Int?): this(imgUri, width ?: 0, height ?: 0)
}
