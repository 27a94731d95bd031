/*
 * Robolectric tests for the ways the article screen opens: a tapped home story or a VIEW link to
 * an article URL opens it, while a link to the site's root opens nothing. Another test checks that
 * the fourth section tab starts the restaurants screen. Local servers start with each test
 * instance and stop after each test.
 */
package com.dorbeza.activities

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.waitUntil
import com.google.android.material.tabs.TabLayout
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    private val servers = startServers().also { setOnboarded() }
    private val articleUrl = "https://www.news.example/2025/03/04/council-approves-budget/"

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * A null intent lets Robolectric build the default launch intent for MainActivity.
     */
    private fun home(intent: Intent? = null): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Checks that the intent targets LatArticlesActivity, then builds that screen from the intent
     * and waits until the first text in the pager is the article's headline.
     */
    private fun showsArticle(intent: Intent) {
        assertEquals(LatArticlesActivity::class.java.name, intent.component!!.className)
        val article = Robolectric.buildActivity(LatArticlesActivity::class.java, intent).setup().get()
        waitUntil { texts(article.findViewById(R.id.article_pager)).firstOrNull() == "Lakeview council approves \$140 million budget" }
    }

    @Test
    fun storyTappedOrAppLinkOpensTheArticleButNotTheBareDomain() {
        val main = home().get()
        val stories = main.findViewById<RecyclerView>(R.id.section_stories)
        waitUntil { stories.childCount > 0 }
        stories.getChildAt(0).performClick()
        showsArticle(shadowOf(main).nextStartedActivity)

        // A VIEW intent for an article URL makes the home screen start the article screen on its
        // own.
        val link = home(Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))).get()
        showsArticle(shadowOf(link).nextStartedActivity)

        // For the bare domain, no activity is started.
        assertNull(shadowOf(home(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/"))).get()).nextStartedActivity)
    }

    @Test
    fun customSectionOpensRestaurants() {
        val main = home().get()
        // Tab index 3 is a custom section, and selecting it starts RestaurantsActivity directly.
        main.findViewById<TabLayout>(R.id.section_tabs).getTabAt(3)!!.select()
        val restaurants = Robolectric.buildActivity(RestaurantsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("PAT RIVERA'S DINING GUIDE", restaurants.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }
}
