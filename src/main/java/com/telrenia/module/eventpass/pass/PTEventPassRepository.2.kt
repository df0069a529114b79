package com.telrenia.module.eventpass.pass

import com.telrenia.module.eventpass.R
import com.telrenia.module.ptcore.models.PTImage

/**
 * Minimum size used for pass images.
 */
private const val MIN_SIZE = 150

/**
 * Local fallback background image.
 */
private val PLACEHOLDER_BG = PTImage.Local(R.drawable.badgeqr_bg)

private val PLACEHOLDER_FRAME = PTImage.Local(R.drawable.badgeqr_frame)
