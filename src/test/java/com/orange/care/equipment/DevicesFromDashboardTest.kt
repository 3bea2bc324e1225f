package com.orange.care.equipment

import com.orange.authentication.manager.ui.settleUntil
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** The devices of the chosen contract, listed on the dashboard; a tap on one opens its detail. */
@RunWith(RobolectricTestRunner::class)
class DevicesFromDashboardTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aDeviceOfTheDashboardOpensItsDetail() {
        val driver = signedInDashboard(standIns).clickText("Livebox Fibre")
        driver.settleUntil { "Votre Livebox 6" in driver.texts() }
        assertTrue(driver.screen(), driver.texts().any { it.startsWith("Connectée") })
        // the row opens the device's link, the equipment route of the box
        driver.clickText("Votre Livebox 6")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is EquipmentActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Livebox 6", "Ma box", "Wifi Zen")))
    }
}
