package com.pelvalia.thuzibadges

import com.pelvalia.preload.AbsPTPreload
import com.pelvalia.thuzicore.api.CurrentUser
import com.pelvalia.thuzicore.models.Route
import com.telrenia.module.ptbadges.support.BadgeRepository
import com.telrenia.module.ptcore.PTPreload
import com.telrenia.module.ptcore.models.PTMedia

/**
 * Preloads a Badge route of the current event: its badge list and every image the badge screen shows.
 */
class BadgesPreload(route: Route) : AbsPTPreload(route, object : PTPreload() {
    /**
     * Bound to the event current when the preload is created.
     */
    private val repo = BadgeRepository(Api(CurrentUser.getCurrentPlatformEventId()))

    override suspend fun run() {
        val collection = repo.getBadges(route.MobileModuleConfigId)
        // Both images of every badge plus header and background when set, e.g. 3 badges and a
        // header give 7 images.
        val images = collection.badges.flatMap { listOf(it.lockedBadge, it.unlockedBadge) } + listOfNotNull(collection.header, collection.bg)
        images.forEach { ml().preload(PTMedia(it)) }
    }
})
