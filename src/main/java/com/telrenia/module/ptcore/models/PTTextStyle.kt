/*
 * Holds a text with an optional color, size and font name, and applies them to a TextView.
 * fromRawStyle builds one from a raw Style's title: a missing title text becomes EMPTY, and a
 * color string is parsed into a ColorInt. applyTo then sets the text, color, typeface and size,
 * and skips each attribute that is null.
 */
package com.telrenia.module.ptcore.models

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.ColorInt

import com.telrenia.module.ptcore.api.types.raw.Style
import com.telrenia.module.ptcore.logging.warn

class PTTextStyle constructor(private val text: PTText, @ColorInt private val textColor: Int?, private val textSize: Float?, private val font: String?) {
    fun applyTo(view: TextView) {
        val context = view.context
        view.text = text.getText(context)
        textColor?.let { view.setTextColor(it) }
        // A null or empty font name keeps the view's current typeface. A font that fails to load
        // is only logged, and the view still gets its size.
        if (!TextUtils.isEmpty(font)) {
            try {
                // Fonts are looked up under the assets fonts folder. For example, the font name
                // "Bold.ttf" loads assets/fonts/Bold.ttf.
                view.typeface = Typeface.createFromAsset(context.assets, "fonts/$font")
            } catch (e: Exception) {
                warn(e)
            }
        }
        // The textSize property setter takes scaled pixels, so a raw pointSize of 14 becomes 14sp.
        textSize?.let { view.textSize = it }
    }

    fun getText(context: Context) = text.getText(context)

    companion object {
        // A null style or title gives EMPTY text and null attributes, so applyTo changes nothing
        // but the text.
        fun fromRawStyle(rawStyle: Style?): PTTextStyle {
            val textRaw = rawStyle?.title?.text
            val textColor = rawStyle?.title?.font?.color
            return PTTextStyle(
                    if (textRaw != null) PTText.Str(textRaw) else PTText.EMPTY,
                    // An unparseable color falls back to black
                    if (textColor != null) try {
                        Color.parseColor(textColor)
                    } catch (e: Exception) {
                        warn(e)
                        Color.BLACK
                    } else null,
                    rawStyle?.title?.font?.pointSize?.toFloat(),
                    rawStyle?.title?.font?.typeFace)
        }
    }


}
