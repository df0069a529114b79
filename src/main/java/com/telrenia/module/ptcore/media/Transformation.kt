/*
 * Enumerates four transformation choices as plain constants with no behavior.
 */
package com.telrenia.module.ptcore.media

enum class Transformation {
    CIRCULAR,
    FIT_CENTER,
    CENTER_CROP,
    CENTER_INSIDE
}
