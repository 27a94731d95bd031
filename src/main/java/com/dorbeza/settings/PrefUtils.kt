package com.dorbeza.settings

import android.content.Context
import com.selrator.config.YourNewsTopicsConfig

/** The reader's Your News topics, kept in GlobalAppSettings. */
object PrefUtils {
    private const val PREFS = "GlobalAppSettings"
    private const val SELECTED_TOPICS = "selected_topics"

    @JvmStatic
    fun selectedTopics(context: Context): ArrayList<String> =
        ArrayList(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(SELECTED_TOPICS, null).orEmpty())

    /** Keeps [topicIds] as the chosen topics; at onboarding ([initial]) also as the first choice. */
    @JvmStatic
    fun saveTopics(context: Context, topicIds: Collection<String>, initial: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().apply {
            putStringSet(SELECTED_TOPICS, topicIds.toSet())
            if (initial) putStringSet("selected_topics_init", topicIds.toSet())
        }.apply()
    }

    /** The config's topics whose ids are in [topicIds], in config order. */
    @JvmStatic
    fun resolveTopics(topicIds: List<String>, config: YourNewsTopicsConfig): MutableList<YourNewsTopicsConfig.Topic> =
        config.topics.filter { it.id in topicIds }.toMutableList()
}
