/*
 * Gives the pass fragment the repository's three image streams and starts loading them.
 */
package com.telrenia.module.eventpass.pass

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData

import com.telrenia.module.eventpass.models.CodeSpec
import com.telrenia.module.eventpass.models.DataWrapper
import com.telrenia.module.eventpass.models.ImgSpec
import com.telrenia.module.eventpass.models.PositionedBitmap
import com.telrenia.module.ptcore.base.PTBaseViewModel

internal class PTPassViewModel : PTBaseViewModel() {

    /**
     * Created once per view model from the core context and image loader.
     */
    private val eventPassRepository = PTEventPassRepository(core.context, core.imgLoader())

    /**
     * Each getter reads the repository's stream, so observers receive whatever the repository
     * posts.
     */
    val bgData: LiveData<DataWrapper<Drawable>>
        get() = eventPassRepository.bgData

    val codeData: LiveData<DataWrapper<PositionedBitmap>>
        get() = eventPassRepository.codeData

    val cardBgData: LiveData<DataWrapper<Bitmap>>
        get() = eventPassRepository.cardBgData

    /**
     * Starts the background load first, then the card frame load together with the code spec.
     */
    fun load(codeSpec: CodeSpec, bgSpec: ImgSpec, cardSpec: ImgSpec) {
        eventPassRepository.loadBackground(bgSpec)
        eventPassRepository.loadFrame(cardSpec, codeSpec)
    }
}
