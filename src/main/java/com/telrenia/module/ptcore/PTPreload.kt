/*
 * Base for preload steps: subclasses implement the suspending run and reach the shared core's
 * image loader, media loader and per-event API through these helpers.
 */
package com.telrenia.module.ptcore

import com.telrenia.module.ptcore.api.PTApi
import com.telrenia.module.ptcore.imaging.PTImgLoader
import com.telrenia.module.ptcore.media.PTMediaLoader

abstract class PTPreload {
    protected val core get() = PTCore.core
    protected fun IL(): PTImgLoader = core.imgLoader()
    protected fun ml(): PTMediaLoader = core.mediaLoader()

    protected fun Api(eventId: String): PTApi = core.getApiForEvent(eventId)

    abstract suspend fun run()
}
