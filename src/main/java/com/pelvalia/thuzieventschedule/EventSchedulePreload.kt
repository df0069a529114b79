/*
 * Builds the preload work for an event-schedule module: it looks up the schedule for the route's
 * module, then creates one cache-download task per template image. There are fourteen tasks: four
 * for the list template, four for the list-item template and six for the detail template. Each
 * task gets its asset through a Deferred, so the asset is read only when get() is called.
 */
package com.pelvalia.thuzieventschedule

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzieventschedule.models.EventSchedule
import com.pelvalia.thuzieventschedule.repositories.EventScheduleRepository

class EventSchedulePreload(route : Route) : AbsVolleyPreload(route) {

    /**
     * Declared so Java callers must handle failures from the repository lookups or the
     * download-task setup, which propagate out of this method.
     */
    @Throws(Exception::class)
    override fun makeTasks(route: Route): MutableList<PreloadTask> {
        val tasks = mutableListOf<PreloadTask>()
        // The route's module instance key is turned into the id that the event-schedule repository
        // is keyed by.
        val id = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        // The schedule is fetched once, and every anonymous Deferred below captures this same
        // instance.
        val eventSchedule = EventScheduleRepository.getEventSchedule(id)
        // Each get() throws NullPointerException through !! if the asset is null at the time it is
        // called, not when the task is created.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListTemplate.Background.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListTemplate.Header.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListTemplate.AllActivitiesButton.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListTemplate.MyActivitiesButton.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListItemTemplate.Background.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListItemTemplate.Category1RowHeader.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListItemTemplate.ListItemSelected.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.ListItemTemplate.ListItemNotSelected.Asset !!
        }))
        // The detail-template assets follow; they are the last six of the fourteen tasks.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.Background.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.Header.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.PreviousButton.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.NextButton.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.AddToScheduleButton.Asset !!
        }))
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = eventSchedule.DetailTemplate.DropFromScheduleButton.Asset !!
        }))
        // The list order matches the order of the add calls: list, then list item, then detail.
        return tasks
    }
}
