/*
 * Holds a typeface, point size and color, any of which may be null.
 */
package com.telrenia.module.ptcore.api.types.raw

data class Font(val typeFace: String?, val pointSize: Int?, val color: String?)
