package com.orange.care.core.ui.selector

import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** The usage selector, as the router opens it for a route that needs a line when the user has several. */
@RunWith(RobolectricTestRunner::class)
class UsageSelectorTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theChosenLineOpensTheRoutesScreenForIt() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("equipements", RuntimeEnvironment.getApplication()))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is UsageSelectorActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Mobile", "Internet")))

        // Usage type 31, the stand-in's line of contract 1001, is the app's mobile SIM line.
        driver.clickText("Mobile")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is EquipmentActivity)
        assertTrue(driver.screen(), driver.texts().contains("Forfait 5G 130 Go"))
    }
}
