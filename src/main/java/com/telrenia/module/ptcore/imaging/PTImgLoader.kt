/*
 * Starts an image load toward a target and returns an IResType that picks the output form.
 */
package com.telrenia.module.ptcore.imaging

import com.telrenia.module.ptcore.models.PTImage

@Deprecated("Deprecated, please use PTMediaLoader")
interface PTImgLoader {
    fun load(
        image: PTImage,
        target: Target,
        placeholder: PTImage.Local? = null,
        error: PTImage.Local? = null,
        transform: Transformation? = null
    ): IResType
}
