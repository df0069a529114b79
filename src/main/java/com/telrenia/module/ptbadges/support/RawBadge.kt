package com.telrenia.module.ptbadges.support

import com.telrenia.module.ptcore.api.types.raw.Style

/**
 * The badge module's config: the badges with their locked/unlocked art, and the detail styling.
 */
data class RawBadge(val badgeList: BadgeList, val badgeDetail: BadgeDetail) {
    /**
     * columnCount comes from the config as given.
     */
    data class BadgeList(val badges: List<Badge>, val columnCount: Int)

    /**
     * Each badge always has both a locked and an unlocked style.
     */
    data class Badge(val id: String, val description: String?, val name: String?, val lockedBadge: Style, val unlockedBadge: Style)

    /**
     * Every detail style is optional.
     */
    data class BadgeDetail(val header: Style?, val background: Style?, val title: Style?, val description: Style?, val closeButton: Style?)
}
