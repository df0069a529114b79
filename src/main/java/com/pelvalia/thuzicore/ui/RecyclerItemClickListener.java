/*
 * Watches touches on a RecyclerView without consuming them. Each intercepted event goes to a
 * GestureDetector whose listener returns true only on a single tap up. When that happens over a
 * child, the click listener gets the child, its adapter position and the touch coordinates.
 */
package com.pelvalia.thuzicore.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView item with its position and the tap's x/y in the list.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, float x, float y);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a child that is
            // being removed.
            mListener.onItemClick(child, view.getChildAdapterPosition(child), e.getX(), e.getY());
        }
        // Returning false never claims the gesture, so scrolling and the child's own touch
        // handling continue.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
