/*
 * Describes where a loaded image goes and at what size.
 */
package com.telrenia.module.ptcore.media

import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes

sealed class PTMediaTarget {
    class Into(val view: ImageView) : PTMediaTarget()
    class IntoMediaView(val view: PTMediaView) : PTMediaTarget()
    class MatchView(val view: View) : PTMediaTarget()
    /**
     * Height comes first here, while the loader passes width first to Glide.
     */
    class MatchSize(val h: Int, val w: Int) : PTMediaTarget()
    class MatchDimens(@DimenRes val hDimen: Int, @DimenRes val wDimen: Int) : PTMediaTarget()
    object ORIGINAL : PTMediaTarget()
}
