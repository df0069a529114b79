package com.pelvalia.core.module

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Module screen whose items X -> Y are listed in a RecyclerView, set up after renderView and
 * refreshed when assets arrive.
 */
abstract class BaseModuleActivityWithRecyclerView<X, Y> : BaseModuleActivity<X>(), IBaseModuleActivityWithRecyclerView<X, Y> {
    private var viewAdapter: RecyclerView.Adapter<*>? = null

    override fun postRenderView(moduleConfig: X) {
        val adapter = instantiateViewAdapter(moduleConfig, getRecyclerViewDefaultLayout())
        adapter.loadItemList(moduleConfig)
        // The layout must contain this RecyclerView id, or the !! throws.
        val recyclerView = findViewById<RecyclerView>(getRecyclerViewDefaultResourceId())!!
        // A layout manager already set, e.g. in XML, is kept.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(this)
        viewAdapter = adapter as RecyclerView.Adapter<*>
        recyclerView.adapter = viewAdapter
    }

    override fun refreshView(moduleConfig: X) {
        // Before postRenderView has run there is no adapter and nothing refreshes.
        viewAdapter?.notifyDataSetChanged()
    }
}
