/*
 * Picks the output form of one load as bitmap, drawable, GIF drawable or file requests, or
 * preloads it.
 */
package com.telrenia.module.ptcore.imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.File

interface IResType {
    fun asBitmap(): IRequest<Bitmap>
    fun asDrawable(): IRequest<Drawable>
    fun asGif(): IRequest<Drawable>
    fun asFile(): IRequest<File>
    fun preload()
}
