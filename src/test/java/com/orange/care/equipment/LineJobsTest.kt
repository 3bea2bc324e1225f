package com.orange.care.equipment

import android.view.View
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkRepairActivity
import com.orange.care.equipment.ui.simactivate.SimActivateActivity
import com.orange.care.equipment.ui.simchange.SimChangeActivity
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** The line's network and SIM screens, opened by their routes, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class LineJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun route(url: String) = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent(url, it) }

    private val line get() = standIns.data.getAsJsonObject("home").getAsJsonObject("1001")
        .getAsJsonObject("devices").getAsJsonObject("31001")

    @Test
    fun theNetworkOfTheLineLeadsToItsRepair() {
        val driver = route("networkQuality/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MobileNetworkHomeActivity)
        // the stand-in reports good calls and a degraded mobile internet
        assertTrue(driver.screen(), driver.texts().containsAll(listOf(
            text(com.orange.care.equipment.R.string.mobile_network_home_call_ok),
            text(com.orange.care.equipment.R.string.mobile_network_home_internet_ko))))
        driver.current!!.findViewById<View>(com.orange.care.equipment.R.id.mobile_network_home_repair).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MobileNetworkRepairActivity)
        // one row a repair link of the stand-in's answer
        assertTrue(driver.screen(), driver.texts().containsAll(listOf(
            text(com.orange.care.equipment.R.string.mobile_network_repair_network_diagnosis_title),
            text(com.orange.care.equipment.R.string.mobile_network_repair_incident_tracking_title))))
    }

    @Test
    fun theSimEntriesOfTheLineAreShown() {
        val driver = route("equipements/1001/carte-sim")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is SimChangeActivity)
        // the entries the stand-in sends for the line, and only those
        assertTrue(driver.screen(), driver.texts().containsAll(listOf(text(StringIds.sim_defect_title),
            "Activer ma carte SIM", "Suspendre ma ligne en cas de perte ou de vol")))
        assertTrue(driver.screen(), "Activer l'eSIM de ma montre" !in driver.texts())
    }

    @Test
    fun theSimOfTheLineIsActivatedWithItsOwnNumberOnly() {
        val driver = route("equipements/activer-carte-sim")
        assertTrue(driver.screen(), driver.current is SimActivateActivity)
        val number = driver.current!!.findViewById<Ob1FormEditText>(ViewIds.sim_activate_sim_number_ofe)
        // a well-formed number that is not the SIM sent for this line
        number.setText("8933017654322")
        driver.current!!.findViewById<View>(ViewIds.sim_activate_bt_confirm).performClick()
        driver.settle()
        assertEquals(null, line.get("simActivated"))
        assertTrue(driver.screen(), text(StringIds.sim_activate_error_sim_number) in driver.texts())
        // the line's own SIM
        number.setText("8933011234568")
        driver.current!!.findViewById<View>(ViewIds.sim_activate_bt_confirm).performClick()
        driver.settle()
        println(driver.screen())
        assertEquals(true, line.get("simActivated").asBoolean)
        assertTrue(driver.screen(), text(StringIds.sim_activate_success_title) in driver.texts())
        // the line the back end activated
        assertTrue(driver.screen(), driver.texts().any { it.startsWith("La carte SIM de la ligne 06") })
    }
}
