package app.foreground

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.Infra
import com.evdedex.infra.configuration.ChatDomains
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.ChatStandIn
import stubs.server.StandIns

/**
 * The chat's network monitor and the connection receiver it feeds, as the SDK registers them: with
 * the conversation open, the network goes (the socket breaks), the brand is no longer connected;
 * the network comes back, the socket opens again and a text sent then reaches the service.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityReconnectTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun network(info: NetworkInfo?) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The receiver reads the network when the broadcast is handled: handled now, before the next change.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun socketReconnectsWhenTheNetworkComesBack() {
        val brand = standIns.data.getAsJsonObject("chat").get("brandId").asString
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = brand
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Bonjour Claire, je suis Léa. Je vérifie votre ligne.") }
        val connections = ServiceLocator.getInstance().messagingManager.connectionManager
        assertTrue(connections.isConnected(brand))
        val opened = chat.socketsOpened

        val online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        chat.dropSockets()
        // The socket's close reaches the app on its own thread: the network comes back only once it has.
        driver.waitUntil { !connections.getConnection(brand).isOpen() }
        assertFalse(connections.isConnected(brand))

        network(online)
        driver.waitUntil(20) { chat.socketsOpened > opened && connections.isConnected(brand) }
        assertTrue(chat.socketsOpened > opened)
        assertTrue(connections.isConnected(brand))

        val all = views(driver.current!!.window.decorView)
        (all.first { it is EditText } as EditText).setText("La connexion est revenue")
        all.first { (it as? TextView)?.text?.toString() == "Send" }.performClick()
        val stored = { synchronized(standIns.data) { standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages").any { it.asJsonObject.get("text")?.asString == "La connexion est revenue" } } }
        driver.waitUntil(20) { stored() }
        assertTrue(stored())
    }

    @Test
    fun startedReceiverGetsEachBroadcastOnce() {
        val app = RuntimeEnvironment.getApplication()
        Infra.instance.setContext(app)
        var received = 0
        // Built started, then started again, as ConversationFragment.registerConnectionReceiver does.
        val registry = ActionReceiverRegistry.Builder().addAction("BROADCAST_KEY_SOCKET_READY_ACTION").build { _, _ -> received++ }
        registry.start()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("BROADCAST_KEY_SOCKET_READY_ACTION"))
        shadowOf(Looper.getMainLooper()).idle()
        registry.stop()
        assertEquals(1, received)
    }
}
