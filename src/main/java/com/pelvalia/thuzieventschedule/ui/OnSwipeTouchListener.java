/*
 * Subclasses override onSwipeLeft or onSwipeRight, both of which are empty here. onTouch feeds
 * every event to a GestureDetector and returns false. The inner listener's onFling decides whether
 * a fling counts as a horizontal swipe.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns horizontal flings on a view into onSwipeLeft/onSwipeRight calls; the touch is still passed on to the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector _gestureDetector;

    public OnSwipeTouchListener(Context context) {
        _gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        _gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1, the down event, can be null when the detector never saw it; then no swipe is
            // reported.
            if (e1 == null) return false;
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // Example: a fling from x=50 to x=200 with a y change of 30 and velocityX 800 passes,
            // since 150 > 30, 150 > 100 and 800 > 100. distanceX is positive, so onSwipeRight
            // runs. A 90-pixel move fails the distance threshold.
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (distanceX > 0) onSwipeRight();
                else onSwipeLeft();
                return true;
            }
            return false;
        }
    }
}
