package com.orange.care.pcm

import android.webkit.WebView
import android.widget.ProgressBar
import com.orange.care.core.ui.link.PcmRoute
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.equipment.openSignedIn
import com.orange.care.pcm.ui.PcmActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.obj
import java.time.LocalDate

/** The change-mobile programme of a contract, opened by its route object (PcmRoute) after sign-in. */
@RunWith(RobolectricTestRunner::class)
class PcmTest {

    private val standIns = StandIns()
    private val programme get() = standIns.data.obj("contracts")!!.obj("1001")!!.obj("pcm")!!

    @After
    fun stop() = standIns.shutdown()

    /** Signed in, the contracts loaded, then the screen of PcmRoute's intent. */
    private fun open(cid: String): AppDriver = openSignedIn(standIns) { PcmRoute(it, mapOf("cid" to cid), emptyMap(), null, "") }

    @Test
    fun theProgrammeShowsTheMonthsLeftAndOpensTheMobiles() {
        // Six months into a 24-month programme: 18 left, a quarter elapsed.
        val end = LocalDate.now().plusMonths(18)
        programme.addProperty("startDate", end.minusMonths(24).toString())
        programme.addProperty("endDate", end.toString())
        val driver = open("1001")
        assertTrue(driver.screen(), driver.current is PcmActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Changer de mobile",
            "Avec le programme Changer de mobile, changez de Galaxy A55 5G avant la fin de votre engagement.",
            "Encore 18 mois de programme", "24 mois", "Voir les mobiles")))
        assertEquals(750, driver.current!!.findViewById<ProgressBar>(R.id.pcm_progress_bar).progress)

        driver.clickText("Voir les mobiles")
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity)
        assertTrue(driver.screen(), driver.texts().contains("Les mobiles"))
        assertEquals("https://boutique.example.org/mobiles", shadowOf(driver.current!!.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aProgrammePastItsEndShowsItCompleted() {
        programme.addProperty("startDate", LocalDate.now().minusMonths(25).toString())
        programme.addProperty("endDate", LocalDate.now().minusMonths(1).toString())
        val driver = open("1001")
        assertTrue(driver.screen(), driver.texts().contains("Votre programme est arrivé à son terme : vous pouvez changer de mobile."))
        assertTrue(driver.screen(), driver.texts().none { it.startsWith("Encore") })
    }

    @Test
    fun anOfferWithoutTheProgrammeShowsTheBackEndsMessage() {
        val driver = open("1002")
        assertTrue(driver.screen(), driver.texts().contains("Le programme Changer de mobile n'est pas proposé pour cette offre"))
        assertTrue(driver.screen(), driver.texts().none { it == "Voir les mobiles" })
    }
}
