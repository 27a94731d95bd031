package com.selrator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The bottom navigation: one label per tab; selecting one tells [c]. */
class NavigationPanelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    class Tab(val id: Int, val title: String)

    fun interface OnTabSelectedListener {
        fun a(tab: Tab)
    }

    /** The tabs, in the order of the child views. */
    var a: List<Tab>? = null
        private set
    var c: OnTabSelectedListener? = null
    var activeTabId = 0
        private set

    fun setTabs(tabs: List<Tab>) {
        a = tabs
        removeAllViews()
        for (tab in tabs) {
            addView(TextView(context).apply {
                text = tab.title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { select(tab.id) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun select(tabId: Int) {
        val tabs = a ?: return
        val index = tabs.indexOfFirst { it.id == tabId }
        if (index < 0) return
        activeTabId = tabId
        for (i in tabs.indices) {
            (getChildAt(i) as TextView).setTextColor(context.getColor(if (i == index) R.color.bottom_nav_selected_text_color else R.color.bottom_nav_text_color))
        }
        c?.a(tabs[index])
    }
}
