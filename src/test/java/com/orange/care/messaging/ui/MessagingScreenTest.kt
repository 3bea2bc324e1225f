package com.orange.care.messaging.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * The messaging screen as the app opens it (MessagingActivity.buildIntent), once signed in, with
 * the chat's settings pointed at its stand-in: the conversation it keeps for the user shows its
 * history; a text typed and sent reaches it and is acknowledged, and the agent's answer comes back.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingScreenTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun openMessaging(): AppDriver {
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        return AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
    }

    /** Socket answers come on the client's threads: waits for them, then lets the screen catch up. */
    private fun AppDriver.waitFor(text: String): AppDriver {
        repeat(20) { if (!texts().contains(text)) { Thread.sleep(250); settle() } }
        return this
    }

    /**
     * One flow for the three jobs (the chat SDK keeps process-wide state that a second test in the
     * same run would inherit): the history shows, a sent text is acknowledged, the agent answers.
     */
    @Test
    fun historyThenSentTextThenAgentAnswer() {
        val driver = openMessaging().waitFor("Bonjour Claire, je suis Léa. Je vérifie votre ligne.")
        assertTrue(driver.texts().contains("Bonjour, ma box ne se connecte plus."))
        assertTrue(driver.texts().contains("Bonjour Claire, je suis Léa. Je vérifie votre ligne."))

        val all = views(driver.current!!.window.decorView)
        (all.first { it is EditText } as EditText).setText("Ma box clignote en rouge")
        all.first { (it as? TextView)?.text?.toString() == "Send" }.performClick()
        driver.waitFor("Votre ligne est rétablie, pouvez-vous vérifier ?")

        // The stand-in stored the text with the event id the app gave it, and the agent's answer shows.
        val stored = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        val mine = stored.map { it.asJsonObject }.first { it.get("text").asString == "Ma box clignote en rouge" }
        assertTrue(mine.has("eventId"))
        assertTrue(driver.texts().contains("Votre ligne est rétablie, pouvez-vous vérifier ?"))
        // The row of the sent text shows the server acknowledged it (sent, or already read).
        val list = all.first { it is ChatMessageListRecyclerView } as ChatMessageListRecyclerView
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AmsConsumerViewHolder>().first { it.messageTextView.text.toString() == "Ma box clignote en rouge" }
        val app = driver.current!!
        assertTrue(row.stateView.text.toString() in listOf(app.getString(R.string.lp_message_state_sent), app.getString(R.string.lp_message_state_read)))
    }
}
