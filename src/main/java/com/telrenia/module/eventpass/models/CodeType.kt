/*
 * Lists the supported code types and maps each one to and from a ZXing BarcodeFormat.
 */
package com.telrenia.module.eventpass.models

import com.google.zxing.BarcodeFormat

enum class CodeType {
    QR,
    EAN_8,
    UPC_A,
    CODE_39,
    CODE_93,
    CODE_128,
    AZTEC;

    /**
     * Exhaustive when, so adding a constant forces a mapping here.
     */
    val barcodeFormat get() = when (this) {
        QR -> BarcodeFormat.QR_CODE
        EAN_8 -> BarcodeFormat.EAN_8
        UPC_A -> BarcodeFormat.UPC_A
        CODE_39 -> BarcodeFormat.CODE_39
        CODE_93 -> BarcodeFormat.CODE_93
        CODE_128 -> BarcodeFormat.CODE_128
        AZTEC -> BarcodeFormat.AZTEC
    }

    /**
     * Same fixed ratio for every type.
     */
    val aspectRatio get() = 1.0

    companion object {
        /**
         * Reverse of barcodeFormat; formats outside the seven listed give null, so the result is a
         * nullable CodeType.
         */
        fun fromBarcodeFormat(zFormat: BarcodeFormat) = when (zFormat) {
            BarcodeFormat.QR_CODE -> QR
            BarcodeFormat.EAN_8 -> EAN_8
            BarcodeFormat.UPC_A -> UPC_A
            BarcodeFormat.CODE_39 -> CODE_39
            BarcodeFormat.CODE_93 -> CODE_93
            BarcodeFormat.CODE_128 -> CODE_128
            BarcodeFormat.AZTEC -> AZTEC
            else -> null
        }
    }
}
