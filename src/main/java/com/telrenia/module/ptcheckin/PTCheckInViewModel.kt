/*
 * Holds the ids a check-in fragment supplies through chained setters, then loads the check-in from
 * a repository built for the event.
 */
package com.telrenia.module.ptcheckin

import com.telrenia.module.ptcheckin.api.CheckInRepository
import com.telrenia.module.ptcore.base.PTBaseViewModel

class PTCheckInViewModel : PTBaseViewModel() {

    /**
     * These are lateinit, so getCheckIn throws if setPlatformEventId, setConfigId and setModuleId
     * have not all run.
     */
    private lateinit var platformEventId: String
    private lateinit var configId: String
    private lateinit var moduleId: String

    private lateinit var repo: CheckInRepository

    fun setPlatformEventId(id: String): PTCheckInViewModel {
        this.platformEventId = id
        // Each call replaces the repository with one built for the new event id.
        val api = core.getApiForEvent(platformEventId)
        this.repo = CheckInRepository(core.context, api, platformEventId)
        return this
    }

    fun setConfigId(id: String): PTCheckInViewModel {
        this.configId = id
        return this
    }

    fun setModuleId(id: String): PTCheckInViewModel {
        this.moduleId = id
        return this
    }

    internal suspend fun getCheckIn() = repo.getCheckIn(configId, moduleId)


}
