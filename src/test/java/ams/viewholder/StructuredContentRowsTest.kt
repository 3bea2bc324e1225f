package ams.viewholder

import android.widget.EditText
import android.widget.TextView
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * Structured content that can't be read shows the error placeholder, an empty card shows nothing,
 * and a card and the placeholder still show after the list is rebuilt (a row may take a holder an empty card hid).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StructuredContentRowsTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun unreadableEmptyAndRebuiltCards() {
        val messages = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        listOf<JsonElement>(JsonPrimitive("{pas du json"), JsonParser.parseString("""{"type":"vertical","elements":[]}"""),
            JsonParser.parseString("""{"type":"vertical","elements":[{"type":"text","text":"Votre rendez-vous est confirmé."}]}"""))
            .forEachIndexed { i, content ->
                messages.add(JsonObject().apply {
                    addProperty("sequence", 2 + i); addProperty("from", "agent"); addProperty("ts", System.currentTimeMillis()); add("content", content)
                })
            }
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Votre rendez-vous est confirmé.") }
        assertTrue(driver.texts().contains("This content cannot be shown"))
        val cards = views(driver.current!!.window.decorView).filter { it.id == com.orange.orangeetmoi.R.id.sc_layout }
        assertTrue(cards.any { !it.isShown })

        // A sent text rebuilds the list: the card still shows.
        val all = views(driver.current!!.window.decorView)
        (all.first { it is EditText } as EditText).setText("Merci")
        all.first { (it as? TextView)?.text?.toString() == "Send" }.performClick()
        driver.waitUntil { messages.size() > 6 }.waitUntil(2) { false }
        assertTrue(driver.texts().contains("Merci"))
        assertTrue(driver.texts().contains("Votre rendez-vous est confirmé."))
        assertTrue(driver.texts().contains("This content cannot be shown"))
    }
}
