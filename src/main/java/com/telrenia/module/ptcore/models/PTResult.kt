/*
 * Outcome of a task: its data, an error, or loading with progress.
 */
package com.telrenia.module.ptcore.models

sealed class PTResult<out T> {
    data class Data<out T : Any>(val data: T) : PTResult<T>()
    class Error(val error: Throwable) : PTResult<Nothing>()
    class Loading(val progress: Int) : PTResult<Nothing>()
}
