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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * An agent's card button whose click holds two texts to publish: they reach the chat service in
 * their order. (The messaging SDK keeps its connection in statics, so one conversation per class.)
 */
@RunWith(RobolectricTestRunner::class)
class StructuredContentButtonOrderTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun messages() = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")

    @Test
    fun buttonSendsItsTextsInTheirOrder() {
        messages().add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "agent"); addProperty("ts", System.currentTimeMillis())
            add("content", JsonParser.parseString("""{"type":"vertical","elements":[{"type":"text","text":"Votre box fonctionne-t-elle ?"},
                {"type":"button","title":"Non, voyant rouge","click":{"actions":[{"type":"publishText","text":"Non"},{"type":"publishText","text":"Le voyant est rouge"}]}}]}"""))
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Non, voyant rouge") }
        val sent = { synchronized(standIns.data) { messages().map { it.asJsonObject }.filter { it.has("eventId") }.map { it.get("text").asString } } }
        driver.clickText("Non, voyant rouge")
        driver.settle().waitUntil { sent().size == 2 }
        assertEquals(listOf("Non", "Le voyant est rouge"), sent())
    }
}
