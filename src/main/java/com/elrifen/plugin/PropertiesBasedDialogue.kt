package com.elrifen.plugin

import com.elrifen.ElriFenClient
import com.elrifen.InteractionContext
import com.elrifen.Plugin
import com.elrifen.plugin.events.ElriFenEventManager
import com.elrifen.plugin.events.PropertiesDialogueEvent
import kotlin.text.Regex

/**
 * Simple plugin to handle dialogues based on profile properties.
 * The style JSON object must contain the profile property name surrounded by pairs of curly brackets.
 * E.g.: <br>`{"title": "Welcome {{firstName}}!"}`
 * In this example "firstName" is actually the profile property.
 */
class PropertiesBasedDialogue : Plugin {
    private lateinit var elriFenClient: ElriFenClient
    private lateinit var context: InteractionContext

    override fun getPreloadProperties(): List<String> {
        // return the properties which will be preloaded at registration time
        return emptyList()
    }

    override fun init(client: ElriFenClient, interactionContext: InteractionContext) {
        elriFenClient = client
        context = interactionContext
        //register with event manager
        ElriFenEventManager.getInstance(elriFenClient)
    }

    /**
     * A missing config is treated as "{}". The event is published before any view event is
     * created.
     */
    override fun onLoad() {
        // retrieve config
        val config: String = (context.parameters["config"] as List<String>?)?.firstOrNull() ?: "{}"
        // replace tokens
        val updatedConfig = replaceTokens(config)
        // publish event
        elriFenClient.eventManager.publish(
            PropertiesDialogueEvent(
                context.interactionId,
                context.positionName,
                updatedConfig
            )
        )
        val viewCount: String = (context.parameters["frontendViewCount"] as List<String>?)?.get(0) ?: ""
        // A view event is created only when frontendViewCount is exactly "always". Any other
        // value, or none, creates none.
        if (viewCount.isNotEmpty() && viewCount == "always") {
            elriFenClient.createViewEvent(context.interactionId)
        }
    }

    internal fun replaceTokens(config: String): String {
        // The lazy match makes "{{a}} and {{b}}" two tokens rather than one. A property with
        // values ["Ann", "Bo"] becomes "Ann,Bo". A property with no values leaves its token as
        // written.
        return Regex("\\{\\{(.*?)}}").replace(config) { matchResult ->
            // retrieve the profile property name
            val profileProperty = matchResult.groupValues[1]
            // get the profile property values
            val value = elriFenClient.profile.getValues(profileProperty).joinToString(",")
            // return the profile property values if they were retrieved successfully or else return the token as is
            value.ifEmpty {
                matchResult.value
            }
        }
    }

    override fun onDestroy() {
    }
}
