/*
 * Gives the base view model a new EventSwitcherRepository as the source of EventSwitcher config.
 */
package com.pelvalia.eventswitcher.module

import com.pelvalia.core.module.BaseModuleViewModel

class EventSwitcherViewModel : BaseModuleViewModel<EventSwitcherModel>() {
    override fun instantiateRepository(): EventSwitcherRepository {
        return EventSwitcherRepository()
    }
}
