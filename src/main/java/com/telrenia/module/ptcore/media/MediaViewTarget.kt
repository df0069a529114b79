/*
 * Glide calls these on the view target, and each path ends in PTMediaView.showImage: loaded
 * resources, failure drawables and placeholders after clearing.
 */
package com.telrenia.module.ptcore.media

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Hands loaded images (drawables or bitmaps) to a PTMediaView.
 */
internal class MediaViewTarget<T : Any>(view: PTMediaView) : CustomViewTarget<PTMediaView, T>(view) {
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        // A Bitmap is wrapped with the view's resources for density; any other resource must be a
        // Drawable for the cast.
        view.showImage(if (resource is Bitmap) BitmapDrawable(view.resources, resource) else resource as Drawable)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.showImage(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.showImage(placeholder)
    }
}
