package com.telrenia.module.eventpass.detector

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Rect coordinates are pixels of the given bitmap.
 */
interface CodeAreaDetector {
    /**
     * The area of the frame left white for the code, or null when there is none.
     */
    fun getWhiteRect(bmp: Bitmap): Rect?
}
