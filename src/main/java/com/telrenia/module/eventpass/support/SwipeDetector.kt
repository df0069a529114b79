/*
 * Feeds touches to a GestureDetector. onDown returns true so the gesture reaches the fling.
 * onSwipeDown, which subclasses override, runs for a fling of more than 100 px down, more down
 * than sideways, at a downward speed above 100 px/s.
 */
package com.telrenia.module.eventpass.support

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that reports a downward fling.
 */
open class SwipeDetector(context: Context) : View.OnTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling without a start event is not handled.
            val dy = e2.y - (e1 ?: return false).y
            if (dy > SWIPE_DISTANCE && dy > abs(e2.x - e1.x) && velocityY > SWIPE_VELOCITY) {
                onSwipeDown()
                return true
            }
            return false
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    open fun onSwipeDown() {}
}

private const val SWIPE_DISTANCE = 100
private const val SWIPE_VELOCITY = 100
