package com.telrenia.module.ptbadges.types

import android.os.Parcelable
import com.telrenia.module.ptcore.models.PTImage
import kotlinx.android.parcel.Parcelize

/**

@Property Id The ID of the badge.
@Property Description Description of the badge.
@Property Name Name of the badge.
@Property earned Is the badge is earned already.
@Property lockedBadge Locked image.
@Property unlockedBadge Unlocked image.
 */
@Parcelize
data class PTBadge (
    val Id: String,
    val Description: String?,
    val Name: String?,
    val earned: Boolean,
    val lockedBadge: PTImage,
    val unlockedBadge: PTImage
) : Parcelable
