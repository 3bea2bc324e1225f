package ams.viewholder

import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/** An agent's quick replies show as buttons; a tap sends the reply's text as the consumer's message. */
@RunWith(RobolectricTestRunner::class)
class QuickRepliesTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun tappedReplyIsSent() {
        val messages = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        val replies = """{"type":"quickReplies","itemsPerRow":2,"replies":[
            {"type":"button","title":"Oui, ça marche","click":{"actions":[{"type":"publishText","text":"Oui, ça marche"}]}},
            {"type":"button","title":"Toujours en panne","click":{"actions":[{"type":"publishText","text":"Toujours en panne"}]}}]}"""
        messages.add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "agent"); addProperty("ts", System.currentTimeMillis())
            add("content", JsonParser.parseString(replies))
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Toujours en panne") }
        assertTrue(driver.texts().contains("Oui, ça marche"))

        val sent = { synchronized(standIns.data) { messages.any { it.asJsonObject.get("from")?.asString == "consumer" && it.asJsonObject.get("text")?.asString == "Toujours en panne" } } }
        driver.clickText("Toujours en panne")
        driver.settle().waitUntil { sent() }
        assertTrue(sent())
    }
}
