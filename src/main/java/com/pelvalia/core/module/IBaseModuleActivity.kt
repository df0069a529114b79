/*
 * Declares what a module screen implements. It builds and initialises its view model from an
 * Intent and reacts to event changes. It also has pre-render, render, refresh, post-render, load
 * and completion hooks, each taking the loaded config.
 */
package com.pelvalia.core.module

import android.content.Intent
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier
import com.pelvalia.thuzicore.messages.EventChangeNotification

interface IBaseModuleActivity<T> {
    fun instantiateViewModel() : IBaseModuleViewModel<T>
    val viewModel: IBaseModuleViewModel<T>
    val moduleActivityDefaultLayout: Int
    fun getAssetRetrieved(): TzCompletionStatusNotifier
    fun initViewModel(intent: Intent)
    fun onEventChanged(notification: EventChangeNotification)
    fun preRenderView(moduleConfig: T) : Boolean
    fun renderView(moduleConfig: T)
    val refreshViewWhenAssetsRetrieved: Boolean
    fun refreshView(moduleConfig: T)
    fun postRenderView(moduleConfig: T)
    fun onModuleConfigLoaded(moduleConfig: T)
    fun completeModule(moduleConfig: T)
}
