/*
 * Turns an EventSwitcherModel into rows and binds each row's image and tap handler. loadItemList
 * puts the header first, but only when its asset has a URL, then the active buttons in config
 * order. A tap lowercases the item's type to pick a route: an in-app web view, the browser, an
 * event, or a nested menu. Every route has left and right navigation turned off and runs through
 * AppRouter on the view's activity.
 */
package com.pelvalia.eventswitcher.module

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.module.eventappmodule.R
import com.pelvalia.core.module.BaseModuleItemRecyclerViewAdapter
import com.pelvalia.thuzicore.api.AppRouter
import com.pelvalia.thuzicore.models.Route
import com.pelvalia.thuzicore.ui.UIHelper

class EventSwitcherItemRecyclerViewAdapter(moduleConfig: EventSwitcherModel,
                                           itemLayoutResource: Int)
    : BaseModuleItemRecyclerViewAdapter<EventSwitcherModel, MenuButtonElement>(moduleConfig, itemLayoutResource) {
    override fun loadItemList(moduleConfig: EventSwitcherModel) {
        if (moduleConfig.header?.Asset?.URL != null) {
            // The header is wrapped as a button with no type, so tapping it matches no branch in
            // onMenuItemButtonImageClick and does nothing.
            val header = MenuButtonElement()
            header.buttonImage = moduleConfig.header
            header.active = true
            itemList.add(header)
        }

        if (moduleConfig.buttons != null)
            for (button in moduleConfig.buttons!!) {
                // Comparing with true drops both false and null.
                if (button.active == true) {
                    itemList.add(button)
                }
            }
    }

    override fun getViewHolderInstance(view: View): RecyclerView.ViewHolder {
        return ModuleItemViewHolder(view)
    }

    override fun onBindViewHolder(holderObj: RecyclerView.ViewHolder, position: Int) {
        val holder = holderObj as ModuleItemViewHolder
        val menuItem = itemList[position]

        // Only an already loaded drawable is set; otherwise the ImageView is left as it is.
        if (menuItem.buttonImage?.Asset?.drawableContent != null) {
            holder.buttonImage.setImageDrawable(menuItem.buttonImage!!.Asset!!.drawableContent)
        }

        holder.view.setOnClickListener { v: View -> onMenuItemButtonImageClick(menuItem, v) }
    }

    private fun onMenuItemButtonImageClick(menuItem: MenuButtonElement, v: View) {
        // Lowercasing lets "WebUrl" and "weburl" both match; a null or unknown type does nothing.
        if (menuItem.type?.toLowerCase() == "weburl") {
            execDynamicWebRoute("WebView", menuItem, v)
        } else if (menuItem.type?.toLowerCase() == "browserurl") {
            execDynamicWebRoute("Browser", menuItem, v)
        } else if (menuItem.type?.toLowerCase() == "platformevent") {
            val route = Route()
            // A null value becomes an empty event id.
            route.RequiredEventId = menuItem.value ?: ""
            execDynamicRoute(route, v)
        } else if (menuItem.type?.toLowerCase() == "menu") {
            val route = Route()
            // The key comes from the value's hash, for example "B" gives "AppEventSwitcher_66"; a
            // null value gets a random number instead. The MenuId arg is what
            // EventSwitcherActivity reads back.
            route.RouteKey = "AppEventSwitcher_${menuItem.value?.hashCode() ?: Math.random().toString()}"
            route.ModuleInstanceKey = "AppEventSwitcher"
            route.NavArgs = HashMap()
            route.NavArgs["MenuId"] = menuItem.value ?: ""
            execDynamicRoute(route, v)
        }
    }

    private fun execDynamicWebRoute(webRouteModuleType: String, menuItem: MenuButtonElement, v: View) {
        val route = Route()
        // webRouteModuleType is both the key prefix and the module instance key, and the target
        // address goes in NavArgs as "url".
        route.RouteKey = "${webRouteModuleType}_${menuItem.value?.hashCode() ?: Math.random().toString()}"
        route.ModuleInstanceKey = webRouteModuleType
        route.NavArgs = HashMap()
        route.NavArgs["url"] = menuItem.value ?: ""
        execDynamicRoute(route, v)
    }

    private fun execDynamicRoute(route: Route, v: View) {
        route.LeftNavEnabled = false
        route.RightNavEnabled = false
        AppRouter.execRoute(UIHelper.getActivity(v), route)
    }

    class ModuleItemViewHolder(internal val view: View) : RecyclerView.ViewHolder(view) {
        val buttonImage: ImageView = view.findViewById<View>(R.id.eventswitcher_menuitem_button_image) as ImageView
    }
}
