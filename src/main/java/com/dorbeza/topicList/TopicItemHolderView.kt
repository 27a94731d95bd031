/*
 * A RecyclerView with its own adapter. setTopics hands in the config's topics and the saved ids,
 * and the adapter draws each topic as a CheckedTextView. A tap toggles the topic's id in
 * selectedIds, which the topics screens read when saving. selectedIds can hold ids that have no
 * row, because setTopics copies every id it is given.
 */
package com.dorbeza.topicList

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ReaderClickListener
import com.selrator.config.YourNewsTopicsConfig

/** The list of Your News topics, each one checked when chosen. */
class TopicItemHolderView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * The adapter reads this list; only setTopics replaces it.
     */
    private var topics: List<YourNewsTopicsConfig.Topic> = emptyList()

    /** Ids of the checked topics, in the order they were checked. */
    val selectedIds = LinkedHashSet<String>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = TopicsAdapter()
    }

    fun setTopics(topics: List<YourNewsTopicsConfig.Topic>, selected: Collection<String>) {
        this.topics = topics
        selectedIds.clear()
        // The ids are copied, so later toggles leave the caller's collection unchanged.
        selectedIds.addAll(selected)
        // Rebinds every row so the check marks match the new selection.
        adapter?.notifyDataSetChanged()
    }

    inner class TopicViewHolder(view: CheckedTextView) : ViewHolder(view) {
        /** Checks or unchecks the topic (ReaderClickListener 10 calls it on a tap). */
        fun onClick(v: View?) {
            val topic = topics[bindingAdapterPosition]
            // remove returns false when the id was not selected, and the id is then added, so one
            // call toggles it.
            if (!selectedIds.remove(topic.id)) selectedIds.add(topic.id)
            (itemView as CheckedTextView).isChecked = topic.id in selectedIds
        }
    }

    private inner class TopicsAdapter : Adapter<TopicViewHolder>() {
        override fun getItemCount() = topics.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            val view = CheckedTextView(parent.context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(40, 32, 40, 32)
                gravity = Gravity.CENTER_VERTICAL
                textSize = 17f
                // Uses the theme's multiple-choice check mark; the typed array is recycled once
                // the drawable is read.
                val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listChoiceIndicatorMultiple))
                checkMarkDrawable = attrs.getDrawable(0)
                attrs.recycle()
            }
            // The listener is built with this holder, so a tap reaches the holder of the row that
            // was tapped.
            return TopicViewHolder(view).also { view.setOnClickListener(ReaderClickListener(it, 10)) }
        }

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            (holder.itemView as CheckedTextView).apply {
                text = topics[position].name
                // Set on every bind, because recycled views keep their previous check state.
                isChecked = topics[position].id in selectedIds
            }
        }
    }
}
