/*
 * Check-in display values: two optional media (aqImg and bg), a required title style and an
 * optional subtitle style.
 */
package com.telrenia.module.ptcheckin.models

import com.telrenia.module.ptcore.models.PTMedia
import com.telrenia.module.ptcore.models.PTTextStyle

internal data class CheckIn(
    val aqImg: PTMedia?,
    val bg: PTMedia?,
    val title: PTTextStyle,
    val subtitle: PTTextStyle?
)
