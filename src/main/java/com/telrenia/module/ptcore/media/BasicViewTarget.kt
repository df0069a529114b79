/*
 * Makes the imaging target available under the media package.
 */
package com.telrenia.module.ptcore.media

typealias BasicViewTarget<T> = com.telrenia.module.ptcore.imaging.BasicViewTarget<T>
