package com.evdedex.infra.messaging_ui.uicomponents.list

import android.view.View
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.google.gson.JsonObject
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * A long conversation on the messaging screen (opened as the app opens it): the list shows the
 * newest hundred messages; scrolled up to the oldest of them, it loads the earlier ones.
 */
@RunWith(RobolectricTestRunner::class)
class LoadMoreHistoryTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun scrollingToTheOldestShownMessageLoadsTheEarlierOnes() {
        val chatData = standIns.data.getAsJsonObject("chat")
        val messages = chatData.getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        (2 until 112).forEach { i ->
            messages.add(JsonObject().apply {
                addProperty("sequence", i); addProperty("from", if (i % 2 == 0) "consumer" else "agent")
                addProperty("text", "Message $i"); addProperty("ts", 1765700060000L + i * 1000L)
            })
        }
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = chatData.get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        val list = { views(driver.current!!.window.decorView).first { it is ChatMessageListRecyclerView } as ChatMessageListRecyclerView }
        driver.waitUntil(20) { driver.texts().contains("Message 111") }
        assertEquals(100, list().adapter!!.itemCount)
        assertFalse(driver.texts().contains("Bonjour, ma box ne se connecte plus."))

        list().scrollToPosition(0)
        driver.waitUntil { list().adapter!!.itemCount == 112 }
        assertEquals(112, list().adapter!!.itemCount)
        list().scrollToPosition(0)
        driver.settle()
        assertTrue(driver.texts().contains("Bonjour, ma box ne se connecte plus."))
    }
}
