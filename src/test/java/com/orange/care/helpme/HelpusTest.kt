package com.orange.care.helpme

import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.helpme.ui.helpus.HelpusActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import stubs.server.StandIns

/** The new assistance (helpus), which the remote config's A/B test picks, opened from the out-of-plan detail's help button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelpusTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theHelpShowsItsFirstMessageAndSendsTheScreensContext() {
        standIns.data.getAsJsonObject("remoteConfig").addProperty("AB_Test_Assistance", "assistance_variante")
        signedInDashboard(standIns)
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("conso/1001", RuntimeEnvironment.getApplication())).tap(R.id.J)
        driver.current!!.onOptionsItemSelected(RoboMenuItem(R.id.menu_helpme))
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is HelpusActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Bonjour, comment pouvons-nous vous aider ?", "Internet ne fonctionne plus")))
        val talk = standIns.data.getAsJsonObject("customer").getAsJsonObject("helpme").getAsJsonArray("talks").last().asJsonObject
        assertEquals("connaissance_rubrique_oem", talk.get("userInput").asString)
        assertEquals(talk.toString(), "hors_forfait", talk.getAsJsonObject("variables")?.get("context")?.asString)
    }
}
