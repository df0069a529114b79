/*
 * Adds a nav bar flag and a nav bar setup built from the config.
 */
package com.pelvalia.core.module

import com.pelvalia.thuzicore.ui.BaseActivityDAO

interface IBaseModuleActivityWithNavBar<T> :
    BaseActivityDAO.BaseActivityDAOListener {
    val hasNavBar: Boolean
    fun initNavBar(moduleConfig: T)
}
