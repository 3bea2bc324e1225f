package com.orange.care.notification

import android.view.View
import android.view.ViewGroup
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.care.notification.ui.NotifCenterActivity
import com.orange.ob1.ui.Ob1ListItem
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.str

/** The notification center of the signed-in user, opened by the app's "notif" route. */
@RunWith(RobolectricTestRunner::class)
class NotifCenterTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    private fun notif(code: String) = standIns.data.arr("users")[0].asJsonObject.arr("notifications")
        .map { it.asJsonObject }.first { it.str("code") == code }

    private fun row(v: View, text: String): Ob1ListItem? {
        if (v is Ob1ListItem && v.tvTitle.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) row(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun theListShowsTheNotificationsAndOpeningOneMarksItRead() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        // As the splash screen's sync does: the managers take the base URLs of this run's stand-ins.
        SessionManager.reloadApi()
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("notif", app))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is NotifCenterActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf(
            "Votre facture de novembre est disponible", "Donnez-nous votre avis sur l'application")))
        // The list sends the "display" capping: the back end keeps both as displayed, none read.
        assertEquals("true", notif("rate_app").str("alreadyDisplayed"))
        assertEquals("false", notif("rate_app").str("alreadyClicked"))

        row(driver.current!!.window.decorView, "Donnez-nous votre avis sur l'application")!!.performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is RatingActivity)
        assertEquals("true", notif("rate_app").str("alreadyClicked"))
        assertEquals("false", notif("bill_available").str("alreadyClicked"))
    }
}
