/*
 * Loads images through Glide and video URIs through PTVideoLoader, and a PTMedia may carry both
 * parts. Image requests are built lazily: load returns an IResType, and only picking a result type
 * calls build. build turns a PTMediaTarget into either a submitted Glide future or a load straight
 * into a view with a listener. Dimension resources are turned into pixels against this loader's
 * context.
 */
package com.telrenia.module.ptcore.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.telrenia.module.ptcore.models.PTImage
import com.telrenia.module.ptcore.models.PTMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HybridMediaLoader(val context: Context) : PTMediaLoader {

    /**
     * Handles the video part of every PTMedia passed to this loader, and is created once per
     * loader.
     */
    private val videoLoader = PTVideoLoader(context)

    override fun load(media: PTMedia, target: PTMediaView) {
        // Each branch runs only when its field is set, so a PTMedia with both parts loads both,
        // and one with neither does nothing.
        media.uri?.let { videoLoader.loadAsync(it, target) }
        media.img?.let { img ->
            // The request starts here, so loads onto one view apply in the order they were asked for;
            // MatchView sizes it to target.imgView once it has been laid out.
            val req = load(img, PTMediaTarget.MatchView(target.imgView)).asDrawable()
            // Wait for the image off the main thread, then hand it to the view on the main thread
            GlobalScope.launch(Dispatchers.IO){
                req.getAsync().let {
                    GlobalScope.launch(Dispatchers.Main) { target.showImage(it) }
                }
            }
        }
    }

    override suspend fun preload(media: PTMedia) {
        media.uri?.let { videoLoader.load(it) }
        // Image preloading always uses ORIGINAL, so no view or size is involved.
        media.img?.let { preload(it, PTMediaTarget.ORIGINAL) }
    }

    override fun load(
        image: PTImage,
        target: PTMediaTarget,
        placeholder: PTImage.Local?,
        error: PTImage.Local?,
        transform: Transformation?
    ): IResType {
        // Captured once, and each asX call below builds a fresh request from it, so nothing loads
        // until the caller picks a result type.
        val req = Glide.with(context)
        return object : IResType {
            override fun asDrawable(): IRequest<Drawable> =
                build(req.asDrawable(), image, target, placeholder, error, transform)

            override fun asBitmap(): IRequest<Bitmap> =
                build(req.asBitmap(), image, target, placeholder, error, transform)

            override fun asGif(): IRequest<Drawable> =
                build(req.asGif(), image, target, placeholder, error, transform)

            override fun asFile(): IRequest<File> =
                build(req.asFile(), image, target, placeholder, error, transform)
        }
    }

    /**
     * Puts the image into Glide's cache at the size the target implies, without delivering it to
     * any view.
     */
    private fun preload(image: PTImage, target: PTMediaTarget) {
        val req = Glide.with(context).asDrawable().load(image.toUri(context))
        // View-based targets read width and height at call time, so a view that has not been laid
        // out yet reports 0.
        when (target) {
            PTMediaTarget.ORIGINAL -> req.preload()
            is PTMediaTarget.IntoMediaView -> TODO()
            is PTMediaTarget.Into -> req.preload(target.view.width, target.view.height)
            is PTMediaTarget.MatchDimens -> req.preload(
                resolve(target.wDimen),
                resolve(target.hDimen)
            )
            is PTMediaTarget.MatchSize -> req.preload(target.w, target.h)
            is PTMediaTarget.MatchView -> req.preload(target.view.width, target.view.height)
        }
    }

    /**
     * Applies the transform first, then the placeholder and error images, and only then starts the
     * load for the chosen target.
     */
    private fun <T : Any> build(
        reqBuilder: RequestBuilder<T>,
        image: PTImage,
        target: PTMediaTarget,
        placeholder: PTImage.Local?,
        error: PTImage.Local?,
        transform: Transformation?
    ): IRequest<T> {
        var req =
            reqBuilder.load(image.toUri(context))

        // A null transform leaves the request unchanged, and each enum value maps to one
        // RequestOptions preset.
        req = when (transform) {
            null -> req
            Transformation.CENTER_CROP -> req.apply(RequestOptions.centerCropTransform())
            Transformation.CENTER_INSIDE -> req.apply(RequestOptions.centerInsideTransform())
            Transformation.CIRCULAR -> req.apply(RequestOptions.circleCropTransform())
            Transformation.FIT_CENTER -> req.apply(RequestOptions.fitCenterTransform())
        }
        // Only local images can act as placeholder or error images, and they are passed by their
        // res id.
        placeholder?.let { req = req.placeholder(placeholder.res) }
        error?.let { req = req.error(error.res) }

        // Stays null for Into, IntoMediaView and MatchView, which makes listenerReq the result.
        var future: FutureTarget<T>? = null
        val listenerReq = GlideListenerRequest<T>()

        when (target) {
            is PTMediaTarget.ORIGINAL -> future = req.submit()
            is PTMediaTarget.IntoMediaView -> req.listener(listenerReq).into(
                MediaViewTarget(target.view)
            )
            is PTMediaTarget.Into -> req.listener(listenerReq).into(target.view)
            is PTMediaTarget.MatchDimens -> future =
                req.submit(resolve(target.wDimen), resolve(target.hDimen))
            is PTMediaTarget.MatchSize -> future = req.submit(target.w, target.h)
            is PTMediaTarget.MatchView -> req.listener(listenerReq).into(
                BasicViewTarget(target.view)
            )
                .waitForLayout()
        }
        // For example, MatchSize(h = 100, w = 200) submits width 200 and height 100, and the
        // future comes back wrapped in a GlideViewTargetRequest, while MatchView returns the
        // listener request.
        return future?.let { GlideViewTargetRequest(it) } ?: listenerReq
    }

    /**
     * Converts a dimension resource to whole pixels for the current display density.
     */
    private fun resolve(@DimenRes dimen: Int) = context.resources.getDimensionPixelSize(dimen)
}
