/*
 * Names an image in one of three ways: a URL string, a drawable resource id, or a ready-made Uri.
 * toUri turns any of them into a Uri that Glide can load. Local ids go through getUriToResource.
 */
package com.telrenia.module.ptcore.models

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Parcelable

import androidx.annotation.AnyRes
import androidx.annotation.DrawableRes

import kotlinx.android.parcel.Parcelize

sealed class PTImage : Parcelable {
    @Parcelize
    data class FromUrl(val url: String) : PTImage()

    @Parcelize
    data class Local(@DrawableRes val res: Int) : PTImage()

    @Parcelize
    data class FromUri(val uri: Uri) : PTImage()

    /**
     * FromUrl is passed to Uri.parse, which does not check the string.
     */
    fun toUri(context: Context) = when (this) {
        is Local -> getUriToResource(context, res)
        is FromUrl -> Uri.parse(url)
        is FromUri -> uri
    }
}

// Builds an android.resource://package/type/name URI for a resource id.
@Throws(Resources.NotFoundException::class)
fun getUriToResource(context: Context, @AnyRes resId: Int): Uri {
    val res = context.resources
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(resId)
        + '/'.toString() + res.getResourceTypeName(resId) + '/'.toString() + res.getResourceEntryName(resId))
}
