/*
 * Shares the onboarding screen's layout and topic list. Saving compares the checked ids with the
 * stored ones as sets, so order does not count. It stores the ids without touching the initial
 * choice, then returns the comparison to the caller and closes.
 */
package com.dorbeza.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ClickDispatcher
import com.dorbeza.settings.PrefUtils
import com.dorbeza.topicList.TopicItemHolderView
import com.selrator.IMainApp
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Changes the Your News topics; the result's topic_pref_change tells whether they changed. */
class YourNewsTopicsActivity : AppCompatActivity() {
    private lateinit var topicList: TopicItemHolderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_news_topics)
        findViewById<TextView>(R.id.topics_title).setText(R.string.topics_title)
        findViewById<View>(R.id.btn_topics_back).setOnClickListener(ClickDispatcher(this, 4))
        topicList = findViewById(R.id.topics_list)
        topicList.setTopics((application as IMainApp).configManager.yourNewsTopicsConfig.topics, PrefUtils.selectedTopics(this))
        findViewById<Button>(R.id.btn_save_topics).apply {
            setText(R.string.topics_save)
            setOnClickListener { save() }
        }
    }

    private fun save() {
        // This must be read before saveTopics overwrites the stored topics. For example, stored
        // {a, b} and checked {b, a} give false, while checked {a} gives true.
        val changed = topicList.selectedIds != PrefUtils.selectedTopics(this).toSet()
        PrefUtils.saveTopics(this, topicList.selectedIds, false)
        setResult(RESULT_OK, Intent().putExtra("topic_pref_change", changed))
        finish()
    }
}
