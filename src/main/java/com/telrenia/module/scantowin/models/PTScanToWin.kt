/*
 * Pairs a PTMedia item with a scan-to-win result, which may be null.
 */
package com.telrenia.module.scantowin.models

import com.telrenia.module.ptcore.models.PTMedia

data class PTScanToWin(
    val media: PTMedia,
    val result: PTScanToWinResult?
)
