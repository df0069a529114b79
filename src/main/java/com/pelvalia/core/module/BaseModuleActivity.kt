/*
 * Drives a module screen for a config of type T. onCreate sets the default layout and unpacks the
 * route from the intent, and the view model loads the config. Each non-null config the observer
 * receives goes through initNavBar, then preRenderView, renderView and postRenderView. The loaded
 * config is kept so a later asset callback can pass it to refreshView. completeModule routes on
 * once per view model and finishes, and an event change re-observes the config with the new event
 * id.
 */
package com.pelvalia.core.module

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.pelvalia.thuzicore.api.AppRouter
import com.pelvalia.thuzicore.api.MobileConfigApi
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier
import com.pelvalia.thuzicore.messages.EventChangeNotification
import com.pelvalia.thuzicore.models.NavBar
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.models.elements.ButtonElement
import com.pelvalia.thuzicore.models.elements.GraphicElement
import com.pelvalia.thuzicore.models.elements.LabelElement
import com.pelvalia.thuzicore.repositories.MobileAppRepository
import com.pelvalia.thuzicore.repositories.NavBarRepository
import com.telrenia.module.eventappmodule.R
import logging.Logger

/**
 * Module screen for a config of type T: route from the intent, config through the view model, then
 * preRenderView, renderView and postRenderView; completeModule routes on and finishes.
 * Route NavArgs "FirstTimeOnly" and "OnCompletionRouteKey" fill the config's context fields.
 */
abstract class BaseModuleActivity<T> : AppCompatActivity(), IBaseModuleActivity<T>, IBaseModuleActivityWithNavBar<T> {
    /**
     * Created on first access, so instantiateViewModel runs when loadConfig first uses it, not at
     * construction.
     */
    override val viewModel: IBaseModuleViewModel<T> by lazy { instantiateViewModel() }
    override val hasNavBar: Boolean = true
    override val refreshViewWhenAssetsRetrieved: Boolean = true
    private var loadedModuleConfig: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any config arrives, since onDataLoaded looks up the nav bar views in this
        // layout.
        setContentView(moduleActivityDefaultLayout)
        initViewModel(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the router's own request code is forwarded.
        if (requestCode == AppRouter.PERMISSION_REQUEST) {
            AppRouter.onRequestPermissionsResult(this, permissions, grantResults)
        }
    }

    override fun initViewModel(intent: Intent) {
        // An intent without a route stops here, so the view model is never initialised.
        val route = AppRouter.unpackRoute(this, intent) ?: return
        // Routes built in the app (e.g. event switcher sub-menus) name only the module instance.
        if (route.MobileModuleConfigId == null) route.MobileModuleConfigId = MobileAppRepository.getIdForModule(route.ModuleInstanceKey)
        // The intent's MobileAppId extra wins over the current app id; a missing EventId passes
        // null.
        loadConfig(route, intent.getStringExtra("MobileAppId") ?: MobileConfigApi.getMobileAppId(), intent.getStringExtra("EventId"))
    }

    private fun loadConfig(route: Route, mobileAppId: String, eventId: String?) {
        viewModel.init(this, route, mobileAppId, eventId)
        viewModel.moduleConfig?.observe(this, Observer { moduleConfig ->
            if (moduleConfig != null) onModuleConfigLoaded(moduleConfig)
        })
    }

    /**
     * Reloads the config for the new event.
     */
    override fun onEventChanged(notification: EventChangeNotification) {
        val route = viewModel.route ?: return
        // Old observers are removed first so the previous config's observer cannot render again
        // after loadConfig adds a new one.
        viewModel.moduleConfig?.removeObservers(this)
        loadConfig(route, MobileConfigApi.getMobileAppId(), notification.PlatformEvent?.Id)
    }

    override fun onModuleConfigLoaded(moduleConfig: T) {
        val navArgs = viewModel.route?.NavArgs
        if (moduleConfig is IBaseModuleModel && navArgs != null) {
            // NavArgs FirstTimeOnly "true" (any case) gives true, any other text gives false, and
            // a missing key gives null.
            moduleConfig.firstTimeOnly = navArgs["FirstTimeOnly"]?.toBoolean()
            moduleConfig.onCompletionRoute = navArgs["OnCompletionRouteKey"]
        }
        // Stored before rendering so the asset callback can refresh with this config.
        loadedModuleConfig = moduleConfig
        initNavBar(moduleConfig)
        if (preRenderView(moduleConfig)) {
            renderView(moduleConfig)
            postRenderView(moduleConfig)
        }
    }

    /**
     * A first-time-only module that was already viewed completes at once instead of rendering.
     */
    override fun preRenderView(moduleConfig: T): Boolean {
        // isModuleViewed is read before setModuleAsViewed below, so the first visit to a
        // first-time-only module still renders and only later visits skip it.
        if (viewModel.isModuleViewed && (moduleConfig as? IBaseModuleModel)?.firstTimeOnly == true) {
            completeModule(moduleConfig)
            return false
        }
        viewModel.setModuleAsViewed(this)
        return true
    }

    override fun postRenderView(moduleConfig: T) {
    }

    override fun refreshView(moduleConfig: T) {
    }

    override fun getAssetRetrieved(): TzCompletionStatusNotifier = object : TzCompletionStatusNotifier {
        override fun onSuccess() {
            // Nothing is refreshed before a config has loaded, and the refresh is posted to the UI
            // thread.
            val moduleConfig = loadedModuleConfig ?: return
            if (refreshViewWhenAssetsRetrieved) runOnUiThread { refreshView(moduleConfig) }
        }

        override fun onFailure(message: String?) {
            Logger.logWarn("Module", "Asset not retrieved: $message")
        }
    }

    /**
     * Routes to the config's completion route, or the default route, once only, and finishes.
     */
    override fun completeModule(moduleConfig: T) {
        // The flag on the view model makes a second call return at once, so routing and finish
        // happen only once.
        if (viewModel.isModuleCompleted) return
        viewModel.isModuleCompleted = true
        val routeKey = (moduleConfig as? IBaseModuleModel)?.onCompletionRoute
        if (routeKey.isNullOrEmpty()) AppRouter.routeToDefault(this) else AppRouter.routeTo(this, routeKey)
        finish()
    }

    override fun initNavBar(moduleConfig: T) {
        if (hasNavBar) {
            // This activity is passed as the callback that receives the nav bar.
            NavBarRepository.getNavBarAsync(MobileAppRepository.getNavBarId(), this)
        } else {
            // Without a nav bar, the failure path hides the layout's bar view.
            onDataLoadedFailed(null)
        }
    }

    /**
     * Fills the layout's nav bar views, where the layout has them; side buttons follow the route.
     */
    override fun onDataLoaded(navBar: NavBar?) {
        val root = findViewById<View>(android.R.id.content) ?: return
        if (navBar == null) return onDataLoadedFailed(null)
        runOnUiThread { root.findViewById<View>(R.id.base_navbar)?.visibility = View.VISIBLE }
        GraphicElement.applyLayoutKeepEmpty(this, root, R.id.base_navbar, navBar.Background)
        LabelElement.applyLayout(this, root, R.id.navbar_title, navBar.Title)
        // A side button is passed as null when the route doesn't enable it; a null route counts as
        // disabled.
        ButtonElement.applyLayout(this, root, R.id.navbar_left_button, if (viewModel.route?.LeftNavEnabled == true) navBar.LeftButton else null)
        ButtonElement.applyLayout(this, root, R.id.navbar_right_button, if (viewModel.route?.RightNavEnabled == true) navBar.RightButton else null)
    }

    override fun onDataLoadedFailed(navBar: NavBar?) {
        runOnUiThread { findViewById<View>(R.id.base_navbar)?.visibility = View.GONE }
    }
}
