/*
 * Fetches a video into a local file through Glide's download-only request, blocking on the IO
 * dispatcher until it finishes, and can hand the file to a PTMediaView. loadAsync runs load in a
 * global coroutine and logs any exception with warn.
 */
package com.telrenia.module.ptcore.media

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.telrenia.module.ptcore.logging.warn
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PTVideoLoader(internal val context: Context) {

    suspend fun load(videoUri: Uri, target: PTMediaView? = null) : File {
        return withContext(Dispatchers.IO) {
            val file = Glide.with(context)
                .downloadOnly()
                .load(videoUri)
                .submit()
                .get()

            if (target != null) {
                // The view is updated on the main thread in a separate coroutine, so load returns
                // the file without waiting for playback to start.
                GlobalScope.launch(Dispatchers.Main) {
                    target.showVideo(Uri.fromFile(file))
                }
            }

            return@withContext file
        }
    }

    /**
     * Starts the download without waiting for it, and returns at once; a failed download leaves
     * the view as it is.
     */
    fun loadAsync(videoUri: Uri, target: PTMediaView) {
        GlobalScope.launch {
            try {
                load(videoUri, target)
            } catch (e: Exception) {
                warn(e)
            }
        }
    }
}
