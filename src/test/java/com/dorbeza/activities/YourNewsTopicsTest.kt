/*
 * Checks the two topic screens. On the onboarding screen three topics are listed, and picking the
 * first and saving stores its slug through PrefUtils, sets your_news_on_boarded in
 * GlobalAppSettings and opens MainActivity with post_topic true. Both screen types must finish
 * when their back button is clicked.
 */
package com.dorbeza.activities

import android.app.Activity
import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.appContext
import com.dorbeza.settings.PrefUtils
import com.dorbeza.texts
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YourNewsTopicsTest {
    /**
     * Clicks the attached row at [position] and then save, so only rows already laid out can be
     * picked.
     */
    private fun pick(activity: Activity, position: Int) {
        activity.findViewById<RecyclerView>(R.id.topics_list).getChildAt(position).performClick()
        activity.findViewById<Button>(R.id.btn_save_topics).performClick()
    }

    @Test
    fun onboardingKeepsTopicsAndGoesHome() {
        val onboarding = Robolectric.buildActivity(YourNewsOnBoardingActivity::class.java).setup().get()
        assertEquals(listOf("Local News", "High School Sports", "Food & Drink"), texts(onboarding.findViewById(R.id.topics_list)))
        pick(onboarding, 0)
        // The stored value is the slug and not the shown title, e.g. row 0 "Local News" is kept as
        // "local-news".
        assertEquals(listOf("local-news"), PrefUtils.selectedTopics(onboarding))
        assertTrue(appContext().getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).getBoolean("your_news_on_boarded", false))
        val home = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("post_topic", false) && onboarding.isFinishing)
    }

    @Test
    fun backLeavesEitherScreen() {
        // The same button id is looked up in both layouts, so each of them must contain
        // btn_topics_back.
        for (type in listOf(YourNewsOnBoardingActivity::class.java, YourNewsTopicsActivity::class.java)) {
            val activity = Robolectric.buildActivity(type).setup().get()
            activity.findViewById<Button>(R.id.btn_topics_back).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
