/*
 * Shows either a still image or a video in one black frame, with the image layer under the video
 * layer and switch choosing which one is visible. showVideo only sets the source and starts
 * playback; the frame flips to video in onPrepared, which also keeps the player and resizes the
 * video layer. showImage checks that kept player so it does not hide a video in progress. When a
 * video completes, the listener may take over; otherwise an image is shown if one is set, or else
 * the video restarts when isLooping is set.
 */
package com.telrenia.module.ptcore.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import kotlin.math.max

class PTMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {

    internal val imgView: ImageView
    private val videoView: VideoView
    /**
     * Set only in onPrepared and never cleared, so after a video ends it still refers to the
     * finished player.
     */
    private var mp: MediaPlayer? = null
    private var listener: MediaListener? = null
    private var playingUri: Uri? = null

    var isLooping: Boolean = false

    init {
        this.setBackgroundColor(Color.BLACK)
        imgView = ImageView(context)
        imgView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imgView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))

        videoView = VideoView(context)
        // Width starts as WRAP_CONTENT; onPrepared replaces both dimensions with the scaled size.
        addView(videoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView.setOnCompletionListener(this)
        videoView.setOnPreparedListener(this)
    }

    fun hasImage(): Boolean = imgView.drawable != null

    internal fun switch(toImg: Boolean) {
        if (toImg) {
            imgView.visibility = View.VISIBLE
            videoView.visibility = View.INVISIBLE
        } else {
            imgView.visibility = View.INVISIBLE
            videoView.visibility = View.VISIBLE
        }
    }

    fun showVideo(videoUri: Uri) {
        playingUri = videoUri
        videoView.setVideoURI(videoUri)
        videoView.start()
    }

    fun showImage(drawable: Drawable?) {
        // Null when no video has been prepared yet, which, like false, lets the image appear at
        // once.
        val wasPlaying = mp?.isPlaying
        imgView.setImageDrawable(drawable)
        if (wasPlaying != true) {
            switch(true)
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        this.mp = mp
        switch(false)
        val videoWidth = mp?.videoWidth
        val videoHeight = mp?.videoHeight
        val layoutWidth = videoView.width
        val layoutHeight = videoView.height

        // Scale the video so it covers the view while keeping its aspect ratio
        if (videoWidth != null && videoHeight != null) {
            // Example: a 1080x1920 layer and a 1920x1080 video give ratios 0.5625 and about 1.78;
            // the larger wins, so the video becomes about 3413x1920 and overflows the width.
            val widthRatio = layoutWidth.toFloat() / videoWidth
            val heightRatio = layoutHeight.toFloat() / videoHeight
            val zoomRatio = max(widthRatio, heightRatio)

            val desiredWidth = videoWidth * zoomRatio
            val desiredHeight = videoHeight * zoomRatio

            val videoLayoutParams = videoView.layoutParams
            videoLayoutParams.width = desiredWidth.toInt()
            videoLayoutParams.height = desiredHeight.toInt()
            videoView.layoutParams = videoLayoutParams
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // Expects showVideo to have set playingUri before this completion; it stays set while the
        // video restarts or the listener shows the next one.
        val showNext = listener?.onVideoFinished(playingUri!!)
        // A null listener yields null, which takes the same fallback as false.
        if (showNext != true) {
            if (hasImage()) {
                playingUri = null
                switch(true)
            } else {
                if (isLooping) {
                    mp?.start()
                }
            }
        }
    }

    fun setListener(listener: MediaListener) {
        this.listener = listener
    }
}
