package com.telrenia.module.ptbadges.ui.ptbadge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same spacing on every side of each badge cell.
 */
class BadgeListItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cells get the spacing on all four sides, so neighbouring cells end up 2 × spacing apart,
        // while the list edges get it once.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
