package ams.viewholder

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
import java.net.InetAddress
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/** A message with a link shows the linked page's preview, read from the page the chat stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class UrlPreviewTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun linkShowsPagePreview() {
        val messages = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        messages.add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "consumer"); addProperty("ts", System.currentTimeMillis())
            // The link names the stand-in by its loopback address: the platform's link pattern takes no bare "localhost".
            addProperty("text", "Regardez cette offre http://${InetAddress.getLoopbackAddress().hostAddress}:${URI(chat.url).port}/pages/offre-fibre")
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Offre Fibre 2 Gb/s") }

        assertTrue(driver.texts().toString(), driver.texts().contains("La fibre jusqu'à 2 Gb/s partagés, TV incluse."))
        assertTrue(driver.texts().contains("Boutique en ligne"))
        val preview = views(driver.current!!.window.decorView).first { it.id == com.orange.orangeetmoi.R.id.previewContainer }
        assertTrue(preview.isShown)
        assertEquals(View.GONE, views(preview).first { it.id == com.orange.orangeetmoi.R.id.previewProgress }.visibility)
    }
}
