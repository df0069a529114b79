package com.telrenia.module.eventpass.models

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * A bitmap and the rect, in frame-bitmap pixels, where it is drawn.
 */
data class PositionedBitmap(val bmp: Bitmap, val pos: Rect)
