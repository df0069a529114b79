/*
 * Shows a menu screen whose buttons come from an EventSwitcherModel in a RecyclerView, and gives
 * the base activity its view model, adapter and layout ids. When the config loads, a MenuId in the
 * route's NavArgs that differs from the root id marks a sub-menu. That sub-menu is found by a
 * depth-first search through the buttons' nested menus and written back into the view model's
 * config in place of the root. Rendering requests the header and every button image
 * asynchronously, then applies the background graphic, and logs any exception instead of throwing
 * it.
 */
package com.pelvalia.eventswitcher.module

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.telrenia.module.eventappmodule.R
import com.pelvalia.core.module.BaseModuleActivityWithRecyclerView
import com.pelvalia.core.module.IBaseModuleViewModel
import com.pelvalia.core.module.IModuleItemRecyclerViewAdapter
import com.pelvalia.thuzicore.models.elements.GraphicElement
import com.pelvalia.thuzicore.repositories.AssetRepository
import logging.Logger

class EventSwitcherActivity : BaseModuleActivityWithRecyclerView<EventSwitcherModel, MenuButtonElement>() {

    override fun instantiateViewModel(): IBaseModuleViewModel<EventSwitcherModel> {
        return ViewModelProviders.of(this).get(EventSwitcherViewModel::class.java)
    }

    override fun instantiateViewAdapter(moduleConfig: EventSwitcherModel,
                                        itemLayoutResource: Int): IModuleItemRecyclerViewAdapter<EventSwitcherModel, MenuButtonElement> {
        return EventSwitcherItemRecyclerViewAdapter(moduleConfig, itemLayoutResource)
    }

    override val moduleActivityDefaultLayout: Int get() {
        return R.layout.activity_eventswitcher
    }

    override fun getRecyclerViewDefaultLayout(): Int {
        return R.layout.layout_eventswitcher_item_singlecolumn
    }

    override fun getRecyclerViewDefaultResourceId(): Int {
        return R.id.eventswitcher_menuitem_list
    }

    override fun onModuleConfigLoaded(moduleConfig: EventSwitcherModel) {
        //Check if we are a sub-menu: NavArgs has a non-empty MenuId that does not equal the actual id
        val menuId = if (viewModel.route?.NavArgs != null) viewModel.route!!.NavArgs["MenuId"] else null
        // An empty MenuId or one equal to the root id falls through to the base handling with the
        // root config unchanged.
        if (menuId != null && menuId.isNotEmpty() && menuId != moduleConfig.id) {
            // Example: root "A" has a button whose menu is "B"; MenuId "B" puts menu "B" in the
            // config; if no menu in the tree matches, null is assigned.
            viewModel.moduleConfig!!.value = findMenuById(menuId, moduleConfig)
        } else {
            super.onModuleConfigLoaded(moduleConfig)
        }
    }

    //Recursively navigates through the menu tree to find a menu with the matching MenuId
    private fun findMenuById(menuId: String, parentMenu: EventSwitcherModel): EventSwitcherModel? {
        // Pre-order search: a menu is tested before its children, and buttons in list order, so
        // with duplicate ids the first one reached wins; buttons with no menu are skipped.
        return if (menuId == parentMenu.id) parentMenu
        else {
            if (parentMenu.buttons != null) {
                for (button in parentMenu.buttons!!) {
                    if (button.menu != null) {
                        val childMatch = findMenuById(menuId, button.menu!!)
                        if (childMatch != null) {
                            return childMatch
                        }
                    }
                }
            }
            // Null means this subtree had no match, so the caller goes on to its next button.
            return null
        }
    }

    override fun renderView(moduleConfig: EventSwitcherModel) {
        try {
            val masterView = findViewById<View>(android.R.id.content)

            AssetRepository.getAssetContentAsync(this, moduleConfig.header?.Asset, getAssetRetrieved())

            // A null button list is treated as empty, so only the header is requested.
            for (button in moduleConfig.buttons ?: ArrayList()) {
                AssetRepository.getAssetContentAsync(this, button.buttonImage?.Asset, getAssetRetrieved())
            }

            // The background is applied to the eventswitcher_background view found under the
            // window's content root.
            GraphicElement.applyLayoutKeepEmpty(this, masterView, R.id.eventswitcher_background, moduleConfig.background)
        } catch (ex: Exception) {
            // Catching every exception means a bad asset or layout only logs the error and leaves
            // the screen partly rendered.
            Logger.logError("EventSwitcherModel Module had an error while rendering: ${ex.message}")
        }
    }
}
