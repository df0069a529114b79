/*
 * Turns a raw asset record into a PTMedia, choosing video or image by file name and filling the
 * URL template with the app id.
 */
package com.telrenia.module.ptcore.api.types.raw

import android.net.Uri
import com.telrenia.module.ptcore.PTCore
import com.telrenia.module.ptcore.models.PTImage
import com.telrenia.module.ptcore.models.PTMedia

data class Asset(
    val HashKeyFileName: String?,
    val URL: String?
) {
    val media: PTMedia?
        get() {
            if (HashKeyFileName == null) return null
            val fileName: String = HashKeyFileName

            // A substring check, so a name holding one of these anywhere, not only at its end,
            // counts as video.
            if (fileName.contains(".mp4")
                || fileName.contains(".m4v")
                || fileName.contains(".avi")) {
                val videoUri = Uri.parse(fixedUrl);
                return PTMedia(videoUri)
            } else {
                return PTMedia(PTImage.FromUrl(fixedUrl!!))
            }
        }

    val fixedUrl: String?
    get() {
        if (URL == null) return null
        return URL.replace("{MobileAppId}", PTCore.core.appId)
    }
}
