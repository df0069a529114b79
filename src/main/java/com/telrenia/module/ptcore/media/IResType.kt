/*
 * Chooses what a media request decodes to: bitmap, drawable, animated drawable or file.
 */
package com.telrenia.module.ptcore.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.File

interface IResType {
    fun asBitmap(): IRequest<Bitmap>
    fun asDrawable(): IRequest<Drawable>
    fun asGif(): IRequest<Drawable>
    fun asFile(): IRequest<File>
}
