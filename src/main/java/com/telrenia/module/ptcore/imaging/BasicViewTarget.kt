package com.telrenia.module.ptcore.imaging

import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Sizes a request to the view; the resource goes to the request listener, not into the view.
 */
class BasicViewTarget<T : Any>(view: View) : ViewTarget<View, T>(view) {
    /**
     * The resource is not shown in the view. The ViewTarget still sizes the request from the view.
     */
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {}
}
