/*
 * Scans the bitmap row by row, keeping for each column the height of the white run that ends at
 * the current row. On each row a monotonic stack finds the largest rectangle under that histogram.
 * A later rectangle replaces the best one only when its area is strictly larger, and the result is
 * null when no pixel is white.
 */
package com.telrenia.module.eventpass.detector

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

/**
 * Finds the largest axis-aligned rectangle of white pixels (row by row, largest rectangle under
 * the histogram of white-run heights).
 */
class OpenCvDetector : CodeAreaDetector {
    override fun getWhiteRect(bmp: Bitmap): Rect? {
        val w = bmp.width
        val h = bmp.height
        val pixels = IntArray(w * h)
        bmp.getPixels(pixels, 0, w, 0, 0, w, h)
        // The extra slot heights[w] stays 0 and acts as a sentinel that empties the stack at the
        // end of each row.
        val heights = IntArray(w + 1)
        val stack = IntArray(w + 1)
        var best: Rect? = null
        var bestArea = 0
        for (y in 0 until h) {
            for (x in 0 until w) heights[x] = if (isWhite(pixels[y * w + x])) heights[x] + 1 else 0
            var top = 0
            for (x in 0..w) {
                while (top > 0 && heights[stack[top - 1]] >= heights[x]) {
                    val height = heights[stack[--top]]
                    // The left edge is one past the next lower bar. Example: heights 2,3,1 at x=2
                    // pop the 3 (left 1, area 3), then the 2 (left 0, width 2, area 4).
                    val left = if (top == 0) 0 else stack[top - 1] + 1
                    if (height * (x - left) > bestArea) {
                        bestArea = height * (x - left)
                        // Right and bottom are exclusive: the rectangle covers columns left to x-1
                        // and rows y-height+1 to y.
                        best = Rect(left, y - height + 1, x, y + 1)
                    }
                }
                stack[top++] = x
            }
        }
        return best
    }

    private fun isWhite(p: Int) =
        Color.alpha(p) > WHITE && Color.red(p) > WHITE && Color.green(p) > WHITE && Color.blue(p) > WHITE
}

/**
 * All four channels, alpha included, must exceed this, so transparent or off-white pixels break a
 * run.
 */
private const val WHITE = 0xF0
