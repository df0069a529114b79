package com.telrenia.module.ptcore.base

import androidx.fragment.app.Fragment
import com.telrenia.module.ptcore.PTCore
import com.telrenia.module.ptcore.imaging.PTImgLoader
import com.telrenia.module.ptcore.logging.error
import com.telrenia.module.ptcore.media.PTMediaLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Fetches run in coroutines on the main thread, bound to the fragment's view: they are cancelled
 * when the view is destroyed.
 */
open class PTBaseFragment : Fragment() {
    /**
     * A cancelled scope cannot launch again, so onDestroyView replaces it.
     */
    private var uiScope = MainScope()

    protected fun ml(): PTMediaLoader = PTCore.core.mediaLoader()

    protected fun IL(): PTImgLoader = PTCore.core.imgLoader()

    /**
     * fetch and render both run on the main dispatcher, so fetch must suspend rather than block.
     * When fetch fails, render is skipped.
     */
    fun <T> onUI(fetch: suspend () -> T, render: (T) -> Unit) {
        uiScope.launch {
            try {
                render(fetch())
            } catch (e: Exception) {
                // Cancellation is the normal end once the view goes, so it is not logged.
                if (e !is CancellationException) this@PTBaseFragment.error(e)
            }
        }
    }

    /**
     * Renders every element the channel sends until it closes; a failure goes to error.
     */
    fun <T> onUIChannel(
        fetch: suspend () -> ReceiveChannel<T>?,
        render: (T) -> Unit,
        error: (Throwable) -> Unit = { this.error(it) }
    ) {
        uiScope.launch {
            try {
                // A null channel renders nothing. consumeEach cancels the channel when render
                // throws.
                fetch()?.consumeEach(render)
            } catch (e: Exception) {
                if (e !is CancellationException) error(e)
            }
        }
    }

    override fun onDestroyView() {
        // Jobs launched before the first view are cancelled here too. The new scope serves the
        // next view.
        uiScope.cancel()
        uiScope = MainScope()
        super.onDestroyView()
    }
}
