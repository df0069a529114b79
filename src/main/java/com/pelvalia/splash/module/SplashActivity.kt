/*
 * Shows a configurable splash screen and then completes the module. When the config has both a
 * SplashVideo and an eventId, preRenderView completes the module at once and skips the base check.
 * Otherwise renderView applies the background and header, then takes one of two paths. With a
 * video, the module completes when playback ends. Without one, the video view is hidden, and the
 * module completes after DisplayDuration milliseconds or on a touch-down, which also cancels the
 * pending timer. Exceptions raised while rendering are logged rather than rethrown.
 */
package com.pelvalia.splash.module

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.lifecycle.ViewModelProviders
import com.telrenia.module.eventappmodule.R
import com.pelvalia.core.module.BaseModuleActivity
import com.pelvalia.core.module.IBaseModuleViewModel
import com.pelvalia.thuzicore.models.elements.GraphicElement
import logging.Logger

class SplashActivity : BaseModuleActivity<SplashModel>() {
    override val moduleActivityDefaultLayout: Int = R.layout.activity_splash

    override val hasNavBar: Boolean = false
    override val refreshViewWhenAssetsRetrieved: Boolean = false

    override fun instantiateViewModel(): IBaseModuleViewModel<SplashModel> {
        return ViewModelProviders.of(this)[SplashViewModel::class.java]
    }

    override fun preRenderView(moduleConfig: SplashModel): Boolean {
        // With both values present, the module completes before any layout is applied, and false
        // is returned in place of the base result.
        if (moduleConfig.SplashVideo!=null && moduleConfig.eventId!=null) {
            completeModule(moduleConfig)
            return false
        }
        return super.preRenderView(moduleConfig)
    }

    override fun renderView(moduleConfig: SplashModel) {
        try {
            val cv = findViewById<View>(android.R.id.content)
            GraphicElement.applyLayoutKeepEmpty(this, cv, R.id.activity_splash, moduleConfig.Background)
            GraphicElement.applyLayout(this, cv, R.id.splash_header, moduleConfig.Header)
            if (moduleConfig.SplashVideo != null) {
                renderViewWithSplashVideo(moduleConfig)
            } else {
                renderViewWithSplashImage(moduleConfig)
            }
        } catch (ex: Exception) {
            Logger.logError("SplashModel Module had an error while rendering: ${ex.message}")
        }
    }

    private fun renderViewWithSplashImage(moduleConfig: SplashModel) {
        // image specific
        val video = findViewById<VideoView>(R.id.splash_video)!!
        val bg = findViewById<RelativeLayout>(R.id.activity_splash)!!
        runOnUiThread {
            video.visibility = View.GONE
        }
        // The handler is bound to the main looper, so the delayed completion runs on the UI
        // thread.
        val mainHandler = Handler(mainLooper)

        val myRunnable = Runnable {
            this@SplashActivity.completeModule(moduleConfig)
        }

        // The listener returns true for every event, so all touches are consumed. Only ACTION_DOWN
        // completes the module, and it removes the queued runnable so the timer does not complete
        // it again.
        bg.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                this@SplashActivity.completeModule(moduleConfig)
                mainHandler.removeCallbacks(myRunnable)
            }
            true
        }
        // A zero duration falls back to 2 * 1000 = 2000 ms. This value is written back into the
        // config object itself.
        if (moduleConfig.DisplayDuration == 0) moduleConfig.DisplayDuration = 2 * 1000

        mainHandler.postDelayed(myRunnable, moduleConfig.DisplayDuration.toLong())
    }

    private fun renderViewWithSplashVideo(moduleConfig: SplashModel) {
        val cv = findViewById<View>(android.R.id.content)!!
        GraphicElement.applyLayout(this, cv, R.id.splash_video, moduleConfig.SplashVideo)

        val videoView = cv.findViewById<VideoView>(R.id.splash_video)!!
        // Completion depends only on playback reaching its end: the player is paused and then the
        // module completes. Nothing else on this path triggers completion.
        videoView.setOnCompletionListener {
            it.pause()
            this.completeModule(moduleConfig)
        }
    }
}
