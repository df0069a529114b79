/*
 * Callback contract that receives each decoded payload with its code type.
 */
package com.telrenia.module.eventpass.interfaces

import com.telrenia.module.eventpass.models.CodeType

interface IPTScannerHandler {
    fun onScanned(payload: String, codeType: CodeType)
}
