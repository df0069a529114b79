package com.telrenia.module.ptbadges.types

import androidx.annotation.ColorInt
import com.telrenia.module.ptcore.models.PTImage
import com.telrenia.module.ptcore.models.PTText
import java.util.ArrayList

/**
 *
@Property columns The column size of the collection.
@Property spacing the space between one image to the other.
@Property header the header image of the collection.
@Property bg the background image of the collection.
@Property nameColor the name color of the collection.
@Property descColor the description color of the collection.
 */
data class PTBadgeCollection(
        val badges: ArrayList<PTBadge>,
        val columns: Int,
        val spacing: Int,
        val header: PTImage?,
        val bg: PTImage?,
        @ColorInt
        val nameColor: Int?,
        @ColorInt
        val descColor: Int?,
        @ColorInt
        val bgColor: Int?,
        val closeBtnText: PTText?,
        @ColorInt
        val closeBtnTextColor: Int?,
        @ColorInt
        val closeBtnBackColor: Int?
)
