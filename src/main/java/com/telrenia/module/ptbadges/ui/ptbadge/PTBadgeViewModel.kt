/*
 * Keeps the event and config ids for the badge screen and exposes the repository's channel of
 * badge collections. setPlatformEventId, which builds the repository from the event's API, and
 * setPlatformConfigId must both run before getBadges.
 */
package com.telrenia.module.ptbadges.ui.ptbadge

import com.telrenia.module.ptbadges.support.BadgeRepository
import com.telrenia.module.ptbadges.types.PTBadgeCollection
import com.telrenia.module.ptcore.base.PTBaseViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel

class PTBadgeViewModel : PTBaseViewModel() {

    private lateinit var platformEventId: String
    private lateinit var platformConfigId: String

    private lateinit var repo: BadgeRepository

    fun setPlatformEventId(id: String) {
        platformEventId = id
        repo = core
            .getApiForEvent(platformEventId)
            .let {
                BadgeRepository(it)
            }
    }

    fun setPlatformConfigId(id: String) {
        platformConfigId = id
    }

    @ExperimentalCoroutinesApi
    suspend fun getBadges(): ReceiveChannel<PTBadgeCollection>? {
        // This returns the repository's channel unchanged, and the result can be null.
        return repo.getAll(platformConfigId)
    }

}
