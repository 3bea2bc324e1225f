package com.orange.care.messaging.ui

import android.view.View
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/** The conversation's "Connecting…" bar goes once the chat's connection is up. */
@RunWith(RobolectricTestRunner::class)
class ConnectionStatusTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun connectingBarHidesOnceConnected() {
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        val brand = standIns.data.getAsJsonObject("chat").get("brandId").asString
        AbstractCoreSettings.accountId = brand
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        val connections = ServiceLocator.getInstance().messagingManager.connectionManager
        driver.waitUntil(20) { connections.isConnected(brand) && driver.texts().contains("Bonjour Claire, je suis Léa. Je vérifie votre ligne.") }
        assertTrue(connections.isConnected(brand))
        assertEquals(View.GONE, driver.current!!.findViewById<View>(R.id.lp_conversation_connection_status).visibility)
    }
}
