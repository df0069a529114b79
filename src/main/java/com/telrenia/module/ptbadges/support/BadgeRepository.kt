/*
 * Loads badge definitions and the awarded badge list through a Retrofit interface and merges them
 * into a PTBadgeCollection. getAll streams collections on a channel produced in GlobalScope on the
 * IO dispatcher, and getBadges returns one merged collection. Both paths go through
 * makeBadgeCollection, which marks a badge earned when its id is in the set built by
 * getAwardedSet.
 */
package com.telrenia.module.ptbadges.support

import android.graphics.Color
import com.google.gson.JsonArray
import com.telrenia.module.ptbadges.types.PTBadge
import com.telrenia.module.ptbadges.types.PTBadgeCollection
import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.api.repositories.PTRepository
import com.telrenia.module.ptcore.models.PTText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce

class BadgeRepository(api: PTApi) : PTRepository(api) {

    private val badgeApi = retrofit().create(BadgeApi::class.java)

    // Sends the badges without awarded state first, then with it, then reloads them on every "badges" update
    @ExperimentalCoroutinesApi
    suspend fun getAll(platformConfigId: String) = GlobalScope.produce(Dispatchers.IO) {

        val badgeData = badgeApi.getBadges(appId(), platformConfigId, eventId(), os(), deviceId(), qr()).await()
        channel.send(makeBadgeCollection(badgeData, emptySet()))

        val badgeAwarded = badgeApi.getBadgesAwarded(appId(), eventId(), os(), deviceId(), qr()).await()
        // Reuses the definitions from the first request, so this step only fetches the awarded
        // list again.
        channel.send(makeBadgeCollection(badgeData, getAwardedSet(badgeAwarded)))

        updTrigger().onUpdate("badges").consumeEach {
            // Each update fetches both definitions and awards again, passing platformConfigId to
            // getBadges; the loop ends only when the update channel closes.
            channel.send(getBadges(platformConfigId))
        }
    }

    suspend fun getBadges(badgeId: String): PTBadgeCollection = withContext(Dispatchers.IO) {
        val badgeData = badgeApi.getBadges(appId(), badgeId, eventId(), os(), deviceId(), qr()).await()
        val badgeAwarded = badgeApi.getBadgesAwarded(appId(), eventId(), os(), deviceId(), qr()).await()

        return@withContext makeBadgeCollection(badgeData, getAwardedSet(badgeAwarded))
    }

    /**
     * A badge whose locked or unlocked asset is missing, or whose URL sanitizeUrl maps to null,
     * makes the `!!` throw a NullPointerException. Color.parseColor throws
     * IllegalArgumentException on an unparseable color string. Any other null style field stays
     * null, or becomes PTText.EMPTY for the close-button text.
     */
    private fun makeBadgeCollection(badgeData: RawBadge, awarded: Set<String>) = PTBadgeCollection(
        badgeData.badgeList.badges.mapTo(ArrayList()) {
            PTBadge(
                Id = it.id,
                Description = it.description,
                Name = it.name,
                earned = awarded.contains(it.id),
                lockedBadge = sanitizeUrl(it.lockedBadge.asset!!.URL)!!,
                unlockedBadge = sanitizeUrl(it.unlockedBadge.asset!!.URL)!!
            )
        },
        badgeData.badgeList.columnCount,
        10,
        sanitizeUrl(badgeData.badgeDetail.header?.asset?.URL),
        sanitizeUrl(badgeData.badgeDetail.background?.asset?.URL),
        badgeData.badgeDetail.title?.title?.font?.color?.let { Color.parseColor(it) },
        badgeData.badgeDetail.description?.title?.font?.color?.let { Color.parseColor(it) },
        badgeData.badgeDetail.background?.backColor?.let { Color.parseColor(it) },
        badgeData.badgeDetail.closeButton?.title?.text?.let { PTText.Str(it) } ?: PTText.EMPTY,
        badgeData.badgeDetail.closeButton?.title?.font?.color?.let { Color.parseColor(it) },
        badgeData.badgeDetail.closeButton?.backColor?.let { Color.parseColor(it) }
    )

    /**
     * Every element must be an object holding an ExtraInfo object with a BadgeId. Duplicates
     * collapse: two entries with BadgeId "a" give {"a"}. An empty array gives an empty set, so no
     * badge counts as earned.
     */
    private fun getAwardedSet(awarded: JsonArray): Set<String> {
        val badges = HashSet<String>(awarded.size())
        awarded.forEach {
            val badge = it.asJsonObject.getAsJsonObject("ExtraInfo")["BadgeId"]
            badges.add(badge.asString)
        }

        return badges
    }
}
