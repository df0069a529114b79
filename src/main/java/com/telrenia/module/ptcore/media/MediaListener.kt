package com.telrenia.module.ptcore.media

import android.net.Uri

interface MediaListener {
    /**
     * True when the listener takes over what is shown next.
     */
    fun onVideoFinished(uri: Uri): Boolean
}
