package com.orange.care.messaging.ui

import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/** Quick replies sent with an agent's ordinary message show under it; a tap sends the reply, and they go once answered. */
@RunWith(RobolectricTestRunner::class)
class AgentQuickRepliesTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun repliesShowUntilAnswered() {
        val messages = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        val replies = """{"type":"quickReplies","itemsPerRow":2,"replies":[
            {"type":"button","title":"Oui, ça marche","click":{"actions":[{"type":"publishText","text":"Oui, ça marche"}]}},
            {"type":"button","title":"Toujours en panne","click":{"actions":[{"type":"publishText","text":"Toujours en panne"}]}}]}"""
        messages.add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "agent"); addProperty("ts", System.currentTimeMillis())
            addProperty("text", "Votre box fonctionne-t-elle ?"); add("quickReplies", JsonParser.parseString(replies))
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Oui, ça marche") }
        assertTrue(driver.texts().containsAll(listOf("Votre box fonctionne-t-elle ?", "Oui, ça marche", "Toujours en panne")))

        val sent = { synchronized(standIns.data) { messages.any { it.asJsonObject.get("from")?.asString == "consumer" && it.asJsonObject.get("text")?.asString == "Toujours en panne" } } }
        driver.clickText("Toujours en panne")
        driver.settle().waitUntil { driver.texts().contains("Merci, je regarde votre ligne.") }
        assertTrue(sent())
        assertTrue(driver.texts().contains("Merci, je regarde votre ligne."))
        assertFalse(driver.texts().contains("Oui, ça marche"))
    }
}
