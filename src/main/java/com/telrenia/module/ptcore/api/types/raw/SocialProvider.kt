/*
 * Immutable provider name, token, token secret and posting flag, none of which may be null.
 */
package com.telrenia.module.ptcore.api.types.raw

data class SocialProvider(
        val Name: String,
        val Token: String,
        val TokenSecret: String,
        val CanPost: Boolean
)
