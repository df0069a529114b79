/*
 * Holds one menu's config: background and header graphics plus an ordered button list, where each
 * button may nest a sub-menu.
 */
package com.pelvalia.eventswitcher.module

import com.pelvalia.core.module.BaseModuleModel
import com.pelvalia.thuzicore.models.elements.GraphicElement

class EventSwitcherModel : BaseModuleModel() {
    override var id: String? = null

    override var mobileAppId: String? = null

    var background: GraphicElement? = null

    var header: GraphicElement? = null

    var buttons: MutableList<MenuButtonElement>? = null
}
