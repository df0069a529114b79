/*
 * Base RecyclerView adapter that inflates every row from the layout resource given at construction
 * and wraps it with the subclass's getViewHolderInstance. The row count is the size of itemList,
 * which starts empty until something fills it.
 */
package com.pelvalia.core.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the items Y of a config X, each inflated from itemLayoutResource.
 */
abstract class BaseModuleItemRecyclerViewAdapter<X, Y>(private val config: X, private val layoutResource: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IModuleItemRecyclerViewAdapter<X, Y> {
    override var itemList: ArrayList<Y> = ArrayList()

    override fun getItemLayoutResource(): Int = layoutResource

    override fun getModuleConfig(): X = config

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        getViewHolderInstance(LayoutInflater.from(parent.context).inflate(layoutResource, parent, false))

    override fun getItemCount(): Int = itemList.size
}
