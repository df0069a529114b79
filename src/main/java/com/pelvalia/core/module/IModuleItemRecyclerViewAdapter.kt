/*
 * Adapter contract: fills itemList from a module config of type X and creates view holders for
 * item views.
 */
package com.pelvalia.core.module

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface IModuleItemRecyclerViewAdapter<X, Y> {
    fun loadItemList(moduleConfig: X)
    fun getItemLayoutResource(): Int
    var itemList: ArrayList<Y>
    fun getModuleConfig(): X
    fun getViewHolderInstance(view: View): RecyclerView.ViewHolder
}
