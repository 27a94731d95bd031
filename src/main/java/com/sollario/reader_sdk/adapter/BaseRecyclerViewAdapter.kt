/*
 * The item count follows the items list, which subclasses fill and may set to null; a null list
 * counts as zero items.
 */
package com.sollario.reader_sdk.adapter

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over [items]. */
abstract class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: MutableList<Any?>? = ArrayList()

    fun getItems(): MutableList<Any?>? = items

    override fun getItemCount() = items?.size ?: 0
}
