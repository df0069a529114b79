/*
 * Holds a display text as a fixed string, a string resource id, or nothing, and resolves it to a
 * String through a Context.
 */
package com.telrenia.module.ptcore.models

import android.content.Context
import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.android.parcel.Parcelize

sealed class PTText : Parcelable {
    @Parcelize
    object EMPTY : PTText()
    @Parcelize
    data class Str(val text: String) : PTText()
    @Parcelize
    data class Res(@StringRes val res: Int) : PTText()

    fun getText(context: Context) = when (this) {
        is Res -> context.getString(this.res)
        is Str -> this.text
        /**
         * An empty text resolves to a visible placeholder, not an empty string.
         */
        EMPTY -> "N/A"
    }
}
