package com.evrerel.view.menu

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The sections menu: its rows in a list; a tap on a section goes to the section click listener. */
class HierarchyMenuView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var sectionClickListener: SectionClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setSectionClickListener(listener: SectionClickListener) {
        sectionClickListener = listener
        (adapter as? MenuAdapter)?.sectionClickListener = listener
    }

    fun setSections(sections: List<MenuItem>) {
        adapter = MenuAdapter(sections.toMutableList(), sectionClickListener)
    }
}
