package com.telrenia.module.ptcore.api

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.filter

/***
 * Broadcasts update events; each subscriber receives only the events matching its name.
 */
class UpdateTrigger() {
    /**
     * With capacity 1, a slow subscriber may miss intermediate events.
     */
    @ExperimentalCoroutinesApi
    private val updateChannel = BroadcastChannel<String>(1)

    /**
     * The returned channel receives only events equal to the given name, and only those sent after
     * this call.
     */
    fun onUpdate(event : String) : ReceiveChannel<String> {
        return updateChannel.openSubscription().filter {
            it == event
        }
    }
}
