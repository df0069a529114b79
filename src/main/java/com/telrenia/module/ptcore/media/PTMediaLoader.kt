/*
 * Contract for loading PTMedia into a PTMediaView, preloading it, or building an image request.
 */
package com.telrenia.module.ptcore.media

import com.telrenia.module.ptcore.models.PTImage
import com.telrenia.module.ptcore.models.PTMedia

interface PTMediaLoader {
    fun load(media: PTMedia, target: PTMediaView): Unit
    suspend fun preload(media: PTMedia): Unit
    /**
     * The null defaults mean no placeholder, no error image and no transformation.
     */
    fun load(
        image: PTImage,
        target: PTMediaTarget,
        placeholder: PTImage.Local? = null,
        error: PTImage.Local? = null,
        transform: Transformation? = null
    ): IResType
}
