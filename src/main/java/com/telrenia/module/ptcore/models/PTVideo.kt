/*
 * Wraps the Uri of a video as a value type.
 */
package com.telrenia.module.ptcore.models

import android.net.Uri

data class PTVideo constructor(val uri: Uri)
