/*
 * Reuses the topics layout with onboarding texts. The list starts from the saved topics. Continue
 * saves the checked ids, marks onboarding as done and returns to MainActivity, closing this
 * screen.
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

/** First run (or the Your News tab without topics): the reader picks topics, then goes home. */
class YourNewsOnBoardingActivity : AppCompatActivity() {
    private lateinit var topicList: TopicItemHolderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_news_topics)
        findViewById<TextView>(R.id.topics_title).setText(R.string.onboarding_title)
        findViewById<View>(R.id.btn_topics_back).setOnClickListener(ClickDispatcher(this, 3))
        topicList = findViewById(R.id.topics_list)
        topicList.setTopics((application as IMainApp).configManager.yourNewsTopicsConfig.topics, PrefUtils.selectedTopics(this))
        findViewById<Button>(R.id.btn_save_topics).apply {
            setText(R.string.onboarding_continue)
            setOnClickListener { finishOnboarding() }
        }
    }

    private fun finishOnboarding() {
        // Passing true also stores the choice as the initial selection.
        PrefUtils.saveTopics(this, topicList.selectedIds, true)
        // Uses the same GlobalAppSettings file as PrefUtils. This flag records that onboarding is
        // done.
        getSharedPreferences("GlobalAppSettings", MODE_PRIVATE).edit().putBoolean("your_news_on_boarded", true).apply()
        val home = Intent(this, MainActivity::class.java).putExtra("post_topic", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Passes on where onboarding was opened from.
        if (intent.getBooleanExtra("from_no_topics_screen", false)) home.putExtra("from_no_topics_screen", true)
        startActivity(home)
        // Finishing removes onboarding from the back stack.
        finish()
    }
}
