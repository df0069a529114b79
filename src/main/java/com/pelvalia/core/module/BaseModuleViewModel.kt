/*
 * Holds one module's state for a screen. init stores the route's config id, app id and event id,
 * and asks the lazily created repository for the config LiveData and the viewed flag.
 * setModuleAsViewed reuses those stored ids, so init must run first or its !! assertions throw.
 */
package com.pelvalia.core.module

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvalia.thuzicore.models.Route

abstract class BaseModuleViewModel<T> : ViewModel(), IBaseModuleViewModel<T> {

    override var route: Route? = null
    override var moduleConfig: MutableLiveData<T>? = null
    override var isModuleViewed = false
    override var isModuleCompleted = false

    private var _moduleConfigRepo: IBaseModuleRepository<T>? = null
    /**
     * The subclass creates the repository on first use; later calls get the same instance.
     */
    private fun getModuleConfigRepo(): IBaseModuleRepository<T> {
        if (_moduleConfigRepo == null) {
            _moduleConfigRepo = instantiateRepository()
        }

        return _moduleConfigRepo!!
    }


    private var moduleConfigId: String? = null
    private var mobileAppId: String? = null
    private var eventId: String? = null

    override fun init(ctx: Context, route: Route, mobileAppId: String, eventId: String?) {
        this.route = route
        this.moduleConfigId = route.MobileModuleConfigId
        this.mobileAppId = mobileAppId
        this.eventId = eventId

        getModuleConfigRepo().init(ctx)
        // May be cache LiveData that already holds a value, or API LiveData that is filled later.
        this.moduleConfig = getModuleConfigRepo().fetchModuleConfig(
            route.MobileModuleConfigId,
            mobileAppId,
            eventId)

        this.isModuleViewed = getModuleConfigRepo().isModuleViewed(
            ctx, route.MobileModuleConfigId, mobileAppId, eventId)
    }

    override fun setModuleAsViewed(ctx: Context) {
        getModuleConfigRepo().setModuleAsViewed(
            ctx, this.moduleConfigId!!, this.mobileAppId!!, this.eventId)
    }

}
