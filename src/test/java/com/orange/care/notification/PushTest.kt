package com.orange.care.notification

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import com.orange.care.core.business.SessionManager
import app.common3.PreferencesUtils
import com.google.firebase.messaging.RemoteMessage
import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.core.context.service.CoreFcmListenerService
import com.orange.care.notification.ui.NotifCenterActivity
import com.orange.care.notifpanel.NotifPanelActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.str

/** Push registration from the notification panel, and a push message as the app's FCM service handles it. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val user get() = standIns.data.arr("users")[0].asJsonObject

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theAcceptedPanelSubscribesTheDeviceAndAPushOpensItsNotification() {
        // A new process has no managers yet (the push manager is not rebuilt by reloadApi).
        SessionManager.cleanAllData()
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        // As the splash screen's sync does: the managers take the base URLs of this run's stand-ins.
        SessionManager.reloadApi()
        // The user's contracts, as the dashboard loads them: the panel subscribes for the current one.
        SessionManager.contractsManager.loadContracts().observeForever { }
        // The device token, as the push service hands it to the app (its SDK is offline here).
        PreferencesUtils.putString(app, "registrationId", "fcm-token-1")
        AppDriver().start(NotifPanelActivity.createIntent(app)).click(R.id.notifPanelAccept)
        assertEquals(listOf("fcm-token-1"), user.arr("pushSubscriptions").map { it.asString })

        // A push arrives while the app is in the background.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message",
            """{"title":"Nouvelle facture","body":"Votre facture de novembre est disponible",
               "data":{"path":"/notif","cid":"1001","code":"bill_available"}}""").build()
        Robolectric.buildService(CoreFcmListenerService::class.java).create().get().onMessageReceived(message)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Nouvelle facture", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Opening it leads to the notification center, which marks that notification read.
        val driver = AppDriver().start(shadowOf(shown.contentIntent).savedIntent)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is NotifCenterActivity)
        val bill = user.arr("notifications").map { it.asJsonObject }.first { it.str("code") == "bill_available" }
        assertEquals("true", bill.str("alreadyClicked"))
    }

    @Test
    fun aPushCodeReachesItsDeepLinkAsSent() {
        // A code with a space and an accent, handled as a push in the background with push on.
        CoreFcmListenerService.handleMessage(app, """{"title":"Nouvelle facture","body":"Votre facture est disponible",
               "data":{"path":"/notif","cid":"1001","code":"facture émise"}}""", null, true, true, true)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val link = shadowOf(shown.contentIntent).savedIntent.getParcelableExtra<Uri>("DATA_URI")!!
        assertEquals("facture émise", link.getQueryParameter("code"))
        assertEquals("1001", link.getQueryParameter("cid"))
    }
}
