package com.selrator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ClickDispatcher
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The bottom navigation: one label per tab; a tap on one (ClickDispatcher 28) tells [tabSelectedListener]. */
class NavigationPanelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    class Tab(val id: Int, val title: String)

    fun interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
    }

    /** The tabs, in the order of the child views. */
    var tabs: List<Tab>? = null
        private set
    var tabSelectedListener: OnTabSelectedListener? = null
    var activeTabId = 0
        private set

    fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        removeAllViews()
        for (tab in tabs) {
            addView(TextView(context).apply {
                text = tab.title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener(ClickDispatcher(this@NavigationPanelView, 28))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Selects the tab [tabId], as a tap on it does. */
    fun select(tabId: Int) {
        tabs?.firstOrNull { it.id == tabId }?.let { tabSelectedListener?.onTabSelected(it) }
    }

    /** Marks the tab [tabId] as the active one. */
    fun setActive(tabId: Int) {
        activeTabId = tabId
        tabs?.forEachIndexed { i, tab ->
            (getChildAt(i) as TextView).setTextColor(context.getColor(if (tab.id == tabId) R.color.bottom_nav_selected_text_color else R.color.bottom_nav_text_color))
        }
    }
}
