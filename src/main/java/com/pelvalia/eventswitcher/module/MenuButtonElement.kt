/*
 * One menu button: type chooses the tap action, value holds the URL, event id or menu id, and menu
 * nests a sub-menu.
 */
package com.pelvalia.eventswitcher.module

import com.pelvalia.thuzicore.models.elements.GraphicElement

class MenuButtonElement {
    var active: Boolean? = false
    var name: String? = null
    var type: String? = null
    var value: String? = null
    var buttonImage: GraphicElement? = null
    var menu: EventSwitcherModel? = null
}
