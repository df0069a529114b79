/*
 * Creates a scan-to-win fragment whose arguments carry the event, scan and app ids.
 */
package com.telrenia.module.scantowin

import com.telrenia.module.ptcore.PTHub
import com.telrenia.module.ptcore.withParams

/**
 * These keys must match the ones PTScanToWinFragment.onCreate reads.
 */
fun PTHub.scanToWinFragment(eventId: String, scanId: String, scanAppId: String) =
        PTScanToWinFragment().withParams(
                "evId" to eventId,
                "sctwId" to scanId,
                "sctwAppId" to scanAppId)
