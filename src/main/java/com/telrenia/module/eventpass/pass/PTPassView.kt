/*
 * Renders the card bitmap as an ImageView image and draws a barcode bitmap on top at a rectangle
 * given in image pixels. After each measure it keeps the image matrix's values and maps the
 * rectangle into view pixels with them. setBarcode maps the rectangle again and redraws. For
 * example, with left 100, scale 0.5 and translation 20, the code is drawn from x 70.
 */
package com.telrenia.module.eventpass.pass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView

import com.telrenia.module.eventpass.models.PositionedBitmap

class PTPassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var codeBitmap: Bitmap? = null
    private var codePos: Rect? = null
    private var scaledPos = Rect()
    /**
     * Stays all zero until the first measure, so scale falls back to 1 and translation to 0.
     */
    private val matrixValues = FloatArray(9)

    fun setBarcode(spec: PositionedBitmap) {
        codeBitmap = spec.bmp
        codePos = spec.pos
        scaleCodeRect()
        postInvalidate()
    }

    fun setBackground(bmp: Bitmap) {
        setImageBitmap(bmp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Read after super.onMeasure so that the matrix reflects the current size.
        imageMatrix.getValues(matrixValues)
        scaleCodeRect()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With a null source rect, the whole code bitmap is stretched into scaledPos.
        codeBitmap?.let { canvas?.drawBitmap(it, null, scaledPos, null) }
    }

    /**
     * Does nothing until a barcode position has been set.
     */
    private fun scaleCodeRect() {
        codePos?.let {
            val widthRatio = if (matrixValues[Matrix.MSCALE_X] > 0) matrixValues[Matrix.MSCALE_X] else 1f
            val heightRatio = if (matrixValues[Matrix.MSCALE_X] > 0) matrixValues[Matrix.MSCALE_X] else 1f
            val transX = matrixValues[Matrix.MTRANS_X]
            val transY = matrixValues[Matrix.MTRANS_Y]
            scaledPos.left = (it.left * widthRatio + transX).toInt()
            scaledPos.right = (it.right * widthRatio + transX).toInt()
            scaledPos.top = (it.top * heightRatio + transY).toInt()
            scaledPos.bottom = (it.bottom * heightRatio + transY).toInt()
        }
    }
}
