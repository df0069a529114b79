/*
 * Layout ids and an adapter factory for module screens that list items from their config.
 */
package com.pelvalia.core.module

interface IBaseModuleActivityWithRecyclerView<X, Y> {
    fun getRecyclerViewDefaultLayout(): Int
    fun getRecyclerViewDefaultResourceId(): Int
    fun instantiateViewAdapter(moduleConfig: X, itemLayoutResource: Int) : IModuleItemRecyclerViewAdapter<X, Y>
}
