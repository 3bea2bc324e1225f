package com.orange.care.messaging.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.resources.AbstractCoreSettings
import app.logging.LogSink
import app.logging.Logger2
import com.evdedex.infra.configuration.ChatDomains
import com.evdedex.infra.log.LogLevel
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * A text sent from the messaging screen (opened as the app opens it) is acknowledged by the chat
 * stand-in, then read by the agent: the row of the text shows "Read".
 */
@RunWith(RobolectricTestRunner::class)
class ReadReceiptTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun AppDriver.row(text: String): AmsConsumerViewHolder? {
        val list = views(current!!.window.decorView).first { it is ChatMessageListRecyclerView } as ChatMessageListRecyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AmsConsumerViewHolder>().firstOrNull { it.messageTextView.text.toString() == text }
    }

    @Test
    fun sentTextIsAcknowledgedThenRead() {
        if (System.getProperty("chat.log") != null) {
            Logger2.minLevel = LogLevel.VERBOSE
            Logger2.sink = object : LogSink {
                override fun debug(tag: String, message: String, exception: Throwable?) = println("D $message")
                override fun warning(tag: String, message: String, exception: Throwable?) = println("W $message $exception")
                override fun error(tag: String, message: String, exception: Throwable?) = println("E $message $exception")
                override fun verbose(tag: String, message: String, exception: Throwable?) = println("V $message")
                override fun info(tag: String, message: String, exception: Throwable?) = println("I $message")
            }
        }
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Bonjour Claire, je suis Léa. Je vérifie votre ligne.") }
        val all = views(driver.current!!.window.decorView)
        (all.first { it is EditText } as EditText).setText("Ma box clignote en rouge")
        all.first { (it as? TextView)?.text?.toString() == "Send" }.performClick()
        val read = driver.current!!.getString(R.string.lp_message_state_read)
        driver.waitUntil { driver.row("Ma box clignote en rouge")?.stateView?.text?.toString() == read }
        assertEquals(read, driver.row("Ma box clignote en rouge")?.stateView?.text?.toString())
    }
}
