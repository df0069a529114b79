/*
 * Holds an optional background, title and icon and applies them to a Button or ImageButton. Each
 * non-null part is applied and each null part leaves that property of the button as it was. Images
 * are loaded asynchronously by Glide from the Uri that PTImage.toUri gives, so the title appears
 * at once and the images arrive later.
 */
package com.telrenia.module.ptcore.models

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.widget.Button
import android.widget.ImageButton

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PTButton(
    val bg: PTImage? = null,
    val title: PTText? = null,
    val icon: PTImage? = null
) : Parcelable {
    /**
     * This is false only when all three parts are null, so PTButton() has nothing to show.
     */
    val isVisible: Boolean
        get() = bg != null || title != null || icon != null

    fun styleButton(button: Button) {
        bg?.let {
            // A custom target is needed because a Button has no image slot, so the loaded drawable
            // is put into the background instead.
            Glide.with(button).load(it.toUri(button.context)).into(object : CustomViewTarget<Button, Drawable>(button) {
                // If the load fails, the button keeps whatever background it already had.
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    button.background = resource
                }
                override fun onResourceCleared(placeholder: Drawable?) {}
            })
        }
        // The text is set at once, before either image load finishes.
        title?.let { button.text = it.getText(button.context) }
        icon?.let {
            Glide.with(button).load(it.toUri(button.context)).into(object : CustomViewTarget<Button, Drawable>(button) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Only the start drawable is given, so this call also removes any top, end or
                    // bottom drawables the button had.
                    button.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                }
                override fun onResourceCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * An ImageButton shows no text, so the title is set as its content description instead.
     */
    fun styleButton(button: ImageButton) {
        bg?.let {
            // As for a Button, into the background; the icon's load into the image slot keeps this
            // request, since it is tied to the button by another tag.
            Glide.with(button).load(it.toUri(button.context)).into(object : CustomViewTarget<ImageButton, Drawable>(button) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    button.background = resource
                }
                override fun onResourceCleared(placeholder: Drawable?) {}
            })
        }
        title?.let { button.contentDescription = it.getText(button.context) }
        icon?.let {
            // Glide's own ImageView target sets the image drawable, which is then scaled by the
            // button's scaleType.
            Glide.with(button).load(it.toUri(button.context)).into(button)
        }
    }
}
