/*
 * View model contract: implementations supply the repository, init loads a route's config and
 * viewed flag, and setModuleAsViewed stores that flag.
 */
package com.pelvalia.core.module

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelvalia.thuzicore.models.Route

interface IBaseModuleViewModel<T> {
    fun instantiateRepository() : IBaseModuleRepository<T>
    var route: Route?
    var moduleConfig: MutableLiveData<T>?
    fun init(ctx: Context, route: Route, mobileAppId: String, eventId: String?)
    var isModuleViewed: Boolean
    var isModuleCompleted: Boolean
    fun setModuleAsViewed(ctx: Context)
}
