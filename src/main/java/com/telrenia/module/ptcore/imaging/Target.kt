/*
 * A closed set of load targets: an ImageView, a view's size, explicit or resource dimensions, or
 * the original size.
 */
package com.telrenia.module.ptcore.imaging

import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes

sealed class Target {
    class Into(val view: ImageView) : Target()
    class MatchView(val view: View) : Target()
    /**
     * Height comes first, then width.
     */
    class MatchSize(val h: Int, val w: Int) : Target()
    class MatchDimens(@DimenRes val hDimen: Int, @DimenRes val wDimen: Int) : Target()
    object ORIGINAL : Target()
}
