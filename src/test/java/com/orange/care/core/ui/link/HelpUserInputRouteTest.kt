package com.orange.care.core.ui.link

import com.orange.care.helpme.ui.HelpmeActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The help opened by a track-procedures row's link ("help?userInput=...") starts from that question. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelpUserInputRouteTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theHelpLinkOfTheComplaintsRowAsksTheHelpWithItsQuestion() {
        signedInDashboardAgain(standIns)
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("help?userInput=Suivre+une+réclamation", app))
        assertTrue(driver.screen(), driver.current is HelpmeActivity)
        val talks = standIns.data.getAsJsonObject("customer").getAsJsonObject("helpme").getAsJsonArray("talks")
        assertEquals(listOf("Suivre une réclamation"), talks.map { it.asJsonObject.get("userInput").asString })
    }
}
