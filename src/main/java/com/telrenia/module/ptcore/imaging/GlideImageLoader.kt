/*
 * Turns a PTImage plus a target description into Glide requests and returns a handle that defers
 * the choice of decoded type. Each as* call resolves the image to a URI, then applies the optional
 * transformation, placeholder and error resources. It then either loads into a view or submits a
 * sized request. Into and MatchView targets return the GlideListenerRequest attached as the load
 * listener. MatchSize, MatchDimens and ORIGINAL targets return the submitted future wrapped in
 * GlideViewTargetRequest. preload only warms Glide's cache at a size derived from the target and
 * returns nothing to the caller.
 */
package com.telrenia.module.ptcore.imaging

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DimenRes

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.telrenia.module.ptcore.models.PTImage

/**
 * Glide-backed implementation of [PTImgLoader].
 */
class GlideImageLoader(val context: Context) : PTImgLoader {

    override fun load(
        image: PTImage,
        target: Target,
        placeholder: PTImage.Local?,
        error: PTImage.Local?,
        transform: Transformation?,
    ): IResType {
        // The request manager is taken once per load call and shared by every method of the
        // returned object; nothing starts until one of them is called, and each call starts a
        // separate request.
        val requestManager = Glide.with(context)

        return object : IResType {
            override fun preload() =
                preload(
                    requestManager.asDrawable(),
                    image,
                    target,
                )

            override fun asDrawable() =
                build(
                    requestManager.asDrawable(),
                    image,
                    target,
                    placeholder,
                    error,
                    transform,
                )

            override fun asBitmap() =
                build(
                    requestManager.asBitmap(),
                    image,
                    target,
                    placeholder,
                    error,
                    transform,
                )

            override fun asGif() =
                build(
                    requestManager.asGif(),
                    image,
                    target,
                    placeholder,
                    error,
                    transform,
                )

            override fun asFile() =
                build(
                    requestManager.asFile(),
                    image,
                    target,
                    placeholder,
                    error,
                    transform,
                )
        }
    }

    /**
     * Preload the image at the size described by the given target.
     */
    private fun preload(
        reqBuilder: RequestBuilder<Drawable>,
        image: PTImage,
        target: Target,
    ) {
        val builder = reqBuilder.load(image.toUri(context))

        // The pair is ordered height then width, and the preload call below passes them back as
        // width, height. Into and MatchView read the view's current size directly instead of
        // waiting for layout as build does.
        val (h, w) = when (target) {
            is Target.Into -> {
                target
                    .view.height to target.view.width
            }
            is Target.MatchView -> {
                target
                    .view.height to target.view.width
            }
            is Target.MatchSize -> {
                target.h to target.w
            }
            is Target.MatchDimens -> {
                // Dimension resources become pixel sizes, e.g. a 48dp resource on a 2.0 density
                // screen preloads at 96 px.
                resolve(target.hDimen) to resolve(target.wDimen)
            }
            is Target.ORIGINAL -> {
                // Glide will load according to original dimension
                // if not provide specific ones.
                Int.MIN_VALUE to Int.MIN_VALUE
            }
        }

        builder.preload(w, h)
    }

    /**
     * Create request builder based on given specification.
     */
    private fun <T : Any> build(
        reqBuilder: RequestBuilder<T>,
        image: PTImage,
        target: Target,
        placeholder: PTImage.Local?,
        error: PTImage.Local?,
        transform: Transformation?,
    ): IRequest<T> {
        // A var is used because each optional step below replaces the builder with the one
        // returned by apply, placeholder or error.
        var builder = reqBuilder
            .load(image.toUri(context))

        // Apply the requested transformation through request options.
        if (transform != null) {
            // The when covers all four transformation values, so every non-null transform maps to
            // exactly one Glide option.
            builder = when (transform) {
                Transformation.CIRCULAR -> {
                    builder.apply(RequestOptions.circleCropTransform())
                }
                Transformation.FIT_CENTER -> {
                    builder.apply(RequestOptions.fitCenterTransform())
                }
                Transformation.CENTER_CROP -> {
                    builder.apply(RequestOptions.centerCropTransform())
                }
                Transformation.CENTER_INSIDE -> {
                    builder.apply(RequestOptions.centerInsideTransform())
                }
            }
        }

        // Place standard loading drawable if provided.
        if (placeholder != null) {
            builder = builder
                .placeholder(placeholder.res)
        }

        // Place standard error drawable if provided.
        if (error != null) {
            builder = builder
                .error(error.res)
        }

        // View targets report through the listener; sized targets are
        // submitted and wrapped as a future.
        var future: FutureTarget<T>? = null
        // A listener is created for every target but only attached for the two view targets; for
        // sized targets it is dropped because a future is returned instead.
        val listener = GlideListenerRequest<T>()

        when (target) {
            is Target.Into -> {
                builder
                    .listener(listener)
                    .into(target.view)
            }
            is Target.MatchView -> {
                // BasicViewTarget wraps the view and waitForLayout makes Glide defer sizing until
                // the view has been laid out.
                builder
                    .listener(listener)
                    .into(BasicViewTarget(target.view))
                    .waitForLayout()
            }
            is Target.MatchSize -> {
                // submit takes width first, e.g. MatchSize(h = 100, w = 200) requests a 200 by 100
                // pixel resource.
                future = builder.submit(target.w, target.h)
            }
            is Target.MatchDimens -> {
                future = builder.submit(resolve(target.wDimen), resolve(target.hDimen))
            }
            is Target.ORIGINAL -> {
                // Without dimensions the submitted request loads at the source image's own size.
                future = builder.submit()
            }
        }

        // A future exists only for MatchSize, MatchDimens and ORIGINAL, so view targets fall
        // through to the listener as the result handle.
        return future?.let(::GlideViewTargetRequest) ?: listener

    }

    /**
     * Resources.getDimensionPixelSize throws Resources.NotFoundException for an unknown id.
     */
    private fun resolve(@DimenRes dimen: Int): Int =
        context.resources.getDimensionPixelSize(dimen)
}
