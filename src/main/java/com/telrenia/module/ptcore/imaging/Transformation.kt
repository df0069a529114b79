/*
 * Names the image transformations a loader can apply to a load.
 */
package com.telrenia.module.ptcore.imaging

enum class Transformation {
    CIRCULAR,
    FIT_CENTER,
    CENTER_CROP,
    CENTER_INSIDE;
}
