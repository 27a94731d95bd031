/*
 * Runs PropertiesBasedDialogue with a client holding one profile property. Placeholders that match
 * a property are filled and the others stay literal. onLoad then publishes the filled config as a
 * PropertiesDialogueEvent for the interaction and records one view for its id.
 */
package com.elrifen.plugin

import com.elrifen.ElriFenClient
import com.elrifen.InteractionContext
import com.elrifen.plugin.events.PropertiesDialogueEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class PropertiesBasedDialogueTest {
    @Test
    fun fillsTheConfigFromTheProfileAndPublishesTheDialogue() {
        val client = ElriFenClient()
        client.setProfileProperties(mapOf("firstName" to "Ann"))
        val published = ArrayList<Any>()
        client.eventManager.subscribe { published.add(it) }
        val config = """{"title": "Welcome {{firstName}}!", "text": "{{city}}"}"""
        val plugin = PropertiesBasedDialogue()
        plugin.init(client, InteractionContext("i1", "top", mapOf("config" to listOf(config), "frontendViewCount" to listOf("always"))))
        plugin.onLoad()
        // {{city}} has no profile property, so it stays in the text untouched.
        assertEquals(listOf(PropertiesDialogueEvent("i1", "top", """{"title": "Welcome Ann!", "text": "{{city}}"}""")), published)
        assertEquals(listOf("i1"), client.viewEvents)
    }
}
