/*
 * Loads a background drawable and a card frame bitmap through the image loader on background
 * coroutines and publishes each result, or an error, through LiveData. For the frame, it finds the
 * white area with the detector, or falls back to a computed rectangle, and encodes the payload as
 * a barcode bitmap of exactly that size. It then posts the frame and the positioned code together.
 * Callers start loads with the two load methods and observe the three LiveData properties.
 */
package com.telrenia.module.eventpass.pass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.journeyapps.barcodescanner.BarcodeEncoder
import com.telrenia.module.eventpass.R
import com.telrenia.module.eventpass.detector.CodeAreaDetector
import com.telrenia.module.eventpass.detector.OpenCvDetector
import com.telrenia.module.eventpass.models.CodeSpec
import com.telrenia.module.eventpass.models.DataWrapper
import com.telrenia.module.eventpass.models.ImgSpec
import com.telrenia.module.eventpass.models.PositionedBitmap
import com.telrenia.module.ptcore.imaging.PTImgLoader
import com.telrenia.module.ptcore.imaging.Target
import com.telrenia.module.ptcore.logging.warn
import com.telrenia.module.ptcore.models.PTImage

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lower bound in pixels for each side of the fallback code rectangle.
 */
private const val MIN_SIZE = 150

private val PLACEHOLDER_BG = PTImage.Local(R.drawable.badgeqr_bg)

private val PLACEHOLDER_FRAME = PTImage.Local(R.drawable.badgeqr_frame)

/**
 * Each load call launches its own coroutine and sets LiveData later, so repeated calls post values
 * in the order they complete.
 */
class PTEventPassRepository(val context: Context, val il: PTImgLoader, val areaDetector: CodeAreaDetector = OpenCvDetector()) {
    internal val barcodeEncoder = BarcodeEncoder()

    private val mutableBgData = MutableLiveData<DataWrapper<Drawable>>()
    private val mutableCardBgData = MutableLiveData<DataWrapper<Bitmap>>()
    // Holds the encoded code bitmap together with the rectangle it occupies inside the frame
    // bitmap.
    private val mutableCodeData = MutableLiveData<DataWrapper<PositionedBitmap>>()

    val bgData: LiveData<DataWrapper<Drawable>>
        get() = mutableBgData

    val cardBgData: LiveData<DataWrapper<Bitmap>>
        get() =  mutableCardBgData

    val codeData: LiveData<DataWrapper<PositionedBitmap>>
        get() = mutableCodeData

    // If loading fails, the bundled background resource is used and the error is only logged. An
    // error wrapper is posted only when drawable ends up null.
    fun loadBackground(bgSpec: ImgSpec) {
        var drawable: Drawable? = null
        GlobalScope.launch {
            try {
               drawable = il.load(PTImage.FromUri(bgSpec.imgUri),
                       Target.MatchSize(bgSpec.height, bgSpec.width), placeholder = PLACEHOLDER_BG)
                       .asDrawable().getAsync()
            } catch (e: Exception) {
                drawable = ContextCompat.getDrawable(context, R.drawable.badgeqr_bg)!!
                warn(e)
            } finally {
                // LiveData.value may only be set on the main thread, hence the switch after
                // loading in the background.
                withContext(Dispatchers.Main) {
                    drawable?.let {
                        mutableBgData.value = DataWrapper(it)
                    } ?: run {
                        mutableBgData.value = DataWrapper(RuntimeException("Failed to load BG"))
                    }
                }
            }
        }
    }

    // The frame and its code are posted in one main-thread block, so observers see a matching
    // pair.
    fun loadFrame(cardSpec: ImgSpec, codeSpec: CodeSpec) {
        GlobalScope.launch {
            var bmp: Bitmap? = null
            try {
                bmp = il.load(PTImage.FromUri(cardSpec.imgUri),
                        Target.MatchSize(cardSpec.height, cardSpec.width), placeholder = PLACEHOLDER_FRAME)
                        .asBitmap().getAsync()
            } catch (e: Exception) {
                // decodeResource returns null when decoding fails, which leads to the error branch
                // below.
                bmp = BitmapFactory.decodeResource(context.resources, R.drawable.badgeqr_frame)
                warn(e)
            } finally {
                bmp?.let {
                    // Detection and barcode encoding run here, off the main thread.
                    val codeRect = getCodeRect(areaDetector.getWhiteRect(it), it.width, it.height)
                    val codeBitmap = barcodeEncoder.encodeBitmap(codeSpec.payload, codeSpec.barcodeFormat,
                            codeRect.width(), codeRect.height())
                    val positionedBitmap = PositionedBitmap(codeBitmap, codeRect)
                    withContext(Dispatchers.Main) {
                        mutableCardBgData.value = DataWrapper(it)
                        mutableCodeData.value = DataWrapper(positionedBitmap)
                    }
                } ?: run {
                    // Both observers get errors, since no code position exists without a frame.
                    withContext(Dispatchers.Main) {
                        mutableCardBgData.value = DataWrapper(RuntimeException("Failed to load Frame"))
                        mutableCodeData.value = DataWrapper(RuntimeException("Failed to get code pos"))
                    }
                }
            }
        }
    }

    // Returns the detected rect unchanged when present. Otherwise it centers the code horizontally
    // and places it a quarter of the spare height from the top. Example: a 600x800 frame gives a
    // 200x200 code at left (600-200)/2=200 and top (800-200)/4=150, so Rect(200,150,400,350).
    internal fun getCodeRect(rect: Rect?, width: Int, height: Int): Rect {
        return rect ?: run {
            val codeWidth = getCodeWidth(width)
            val codeHeight = getCodeHeight(height)
            val left = (width - codeWidth) / 2
            val top = (height - codeHeight) / 4
            Rect(left, top, left + codeWidth, top + codeHeight)
        }
    }

    // For widths under 450 the floor wins. For example, width 300 gives 150, not 100.
    private fun getCodeWidth(width: Int) = max(MIN_SIZE, width / 3) //Min Code size is 150px

    private fun getCodeHeight(height: Int) = max(MIN_SIZE, height / 4) //Min Code size is 150px
}
