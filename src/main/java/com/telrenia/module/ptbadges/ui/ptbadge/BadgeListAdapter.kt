/*
 * Binds each PTBadge in the list to an inflated grid cell and loads the unlocked or locked
 * artwork, chosen by whether the badge is earned, into the cell's image. The adapter hands its
 * activity, loader, column count and spacing to every ViewHolder, and bindItems does the sizing
 * and loading.
 */
package com.telrenia.module.ptbadges.ui.ptbadge

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.telrenia.module.ptbadges.R
import com.telrenia.module.ptbadges.types.PTBadge
import com.telrenia.module.ptcore.imaging.PTImgLoader
import com.telrenia.module.ptcore.imaging.Target

class BadgeListAdapter(
    private val ctx: Activity,
    private val il: PTImgLoader,
    private val badgeList: ArrayList<PTBadge>,
    private val cols: Int,
    private val spacing: Int
) : RecyclerView.Adapter<BadgeListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.badge_list_item, parent, false)
        return ViewHolder(ctx, il, v, cols, spacing)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(badgeList[position])
    }

    override fun getItemCount(): Int = badgeList.size

    class ViewHolder(
        private val ctx: Activity,
        private val il: PTImgLoader,
        itemView: View,
        private val cols: Int,
        private val spacing: Int
    ) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(badge: PTBadge) {
            val itemImage = itemView.findViewById<ImageView>(R.id.badge_item_image)!!

            // Display metrics are read again on every bind, so the cell width follows the current
            // screen width.
            val displayMetrics = DisplayMetrics()
            ctx.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            // Integer division, e.g. a 1080 px wide display with 3 columns gives 360 px per cell,
            // and a spacing of 8 then leaves a 344 px image.
            val widthOfImage = width/cols
            val params = itemImage.layoutParams
            // Spacing is taken off both sides of the cell.
            params.width = widthOfImage - spacing * 2

            itemImage.layoutParams = params

            il.load(if (badge.earned)
                        badge.unlockedBadge
                    else
                        badge.lockedBadge,Target.Into(itemImage)).asDrawable()
        }

    }
}
