package com.telrenia.module.ptcore.api.types.raw

/**
 * All three fields are nullable, so a font may arrive with any attribute absent; callers must
 * supply their own defaults.
 */
data class Font(val TypeFace: String?, val PointSize: Int?, val Color: String?)
