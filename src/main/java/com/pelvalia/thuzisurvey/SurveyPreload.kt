/*
 * Builds a survey route's preload tasks: it resolves the survey id from the route's module, reads
 * the survey config at once and queues one cache download per image.
 */
package com.pelvalia.thuzisurvey

import com.pelvalia.preload.AbsVolleyPreload
import com.pelvalia.preload.Deferred
import com.pelvalia.preload.PreloadTask
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.Asset
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzisurvey.repositories.SurveyRepository

/**
 * Preloads the survey screen's background, header and submit button images.
 */
class SurveyPreload(route: Route) : AbsVolleyPreload(route) {

    override fun makeTasks(route: Route): List<PreloadTask> {
        val tasks = mutableListOf<PreloadTask>()

        // The survey is read while the tasks are built, not when they run; a missing NavArgs map
        // or key passes null as the events platform survey id.
        val surveyId = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        val survey = SurveyRepository.getSurvey(surveyId, route.NavArgs?.get("EventsPlatformSurveyId"))

        // The Deferred holds the lookup back until get() is called, and a null Asset throws at
        // that point rather than here.
        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = survey.Background.Asset!!
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = survey.Header.Asset!!
        }))

        tasks.add(VolleyAssetMgr.downloadFileToCache(object : Deferred<Asset> {
            override fun get(): Asset = survey.SubmitButton.Asset!!
        }))

        return tasks
    }
}
