/*
 * Adapts a PTPreload to AbsPreload: doForRoute ignores its route and blocks the calling thread
 * until ptPreload.run() completes.
 */
package com.pelvalia.preload

import com.telrenia.module.ptcore.PTPreload
import com.pelvalia.thuzicore.models.Route
import kotlinx.coroutines.runBlocking

abstract class AbsPTPreload(route: Route, val ptPreload: PTPreload) : AbsPreload(route) {
    override fun doForRoute(route: Route?) {
        runBlocking {
            ptPreload.run()
        }
    }
}
