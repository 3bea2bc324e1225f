package com.orange.care.portfolio

import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

/** The VIM screen: a restricted line's restrictions lifted by its client number, from the contracts screen's add button. */
@RunWith(RobolectricTestRunner::class)
class VimTest {

    private val standIns = StandIns()
    private val livebox get() = standIns.data.obj("contracts")!!.obj("1002")!!

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theClientNumberLiftsTheLinesRestrictions() {
        // The user's Livebox line is restricted until its holder proves it with the client number.
        livebox.obj("telco")!!.addProperty("state", "VIM_ELIGIBLE")
        livebox.addProperty("clientNumber", "7700555001")
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("contrats-options", RuntimeEnvironment.getApplication()))
        driver.tap(R.id.contractItemViewBtAdd)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is VimActivity)
        assertTrue(driver.screen(), driver.texts().contains("Livebox Fibre"))

        driver.current!!.findViewById<Ob1FormEditText>(R.id.clientNumberField).setText("7700555001")
        assertTrue(driver.screen(), driver.texts().contains("Continuer"))
        driver.tap(R.id.continueButton)
        println(driver.screen())
        assertEquals("HELD", livebox.obj("telco")!!.str("state"))
        assertTrue(driver.screen(), (driver.current as VimActivity).supportFragmentManager.findFragmentByTag("VimConfirmationFragment") != null)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf(
            "Vous êtes reconnu comme titulaire : les restrictions de votre ligne sont levées.", "Accéder à mon compte")))
    }
}
