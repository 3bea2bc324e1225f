package com.orange.care.equipment

import com.orange.care.equipment.ui.detail.EquipmentActivity
import android.view.View
import com.google.gson.JsonObject
import com.orange.authentication.manager.ui.settleUntil
import com.orange.orangeetmoi.R
import app.res.ids.CommercialPushResIds
import com.orange.care.equipment.ui.puk.PukActivity
import com.orange.care.equipment.ui.wifizen.WifiZenActivity
import com.orange.care.core.ui.link.InAppRouter
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** The equipment of a line and its SIM, opened as their routes open them, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class EquipmentJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theMobileLineShowsItsActions() {
        // as the route "equipements/:cid/:usageCode/mobile" builds it
        val driver = openSignedIn(standIns) { EquipmentActivity.createIntent(it, "1001", "31001") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Forfait 5G 130 Go", "Obtenir le code PUK")))
    }

    @Test
    fun theMobileDeepLinkShowsTheLinesEquipment() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("mobile/1001", it) }
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Galaxy S24", "Obtenir le code PUK")))
    }

    @Test
    fun theBoxShowsTheStatusOfEachOfItsServices() {
        // a box whose internet and voice are both out of standby: one status answers for both
        val actions = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("devices")
            .getAsJsonObject("11001").getAsJsonArray("actions")
        listOf("id_mlb_voip_status", "id_mlb_internet_status").forEach { id ->
            actions.add(JsonObject().apply { addProperty("id", id); addProperty("status", "enable") })
        }
        val driver = openSignedIn(standIns) { EquipmentActivity.createIntent(it, "1002", "11001") }
        driver.settleUntil { driver.current!!.findViewById<View>(R.id.wifi_status_data_box)?.visibility == View.VISIBLE }
        println(driver.screen())
        assertEquals(View.VISIBLE, driver.current!!.findViewById<View>(R.id.wifi_status_data_box).visibility)
        assertEquals(View.VISIBLE, driver.current!!.findViewById<View>(R.id.voip_status_data_box).visibility)
    }

    @Test
    fun thePukOfTheLineIsShown() {
        // as the route "code-puk/:cid/:usageCode" (the PUK row's link) builds it
        val driver = openSignedIn(standIns) { PukActivity.createIntent(it, "1001", "31001") }
        println(driver.screen())
        assertTrue(driver.screen(), "48213097" in driver.texts())
    }

    @Test
    fun theWifiZenAnswerIsSentAndShownBack() {
        // as the route "equipements/:cid/:usageCode/internet/wifi-serenite" builds it
        val driver = openSignedIn(standIns) { WifiZenActivity.createIntent(it, "1002", "11001") }
        println(driver.screen())
        driver.current!!.findViewById<View>(CommercialPushResIds.wifiZenFeedbackYes).performClick()
        driver.settle()
        println(driver.screen())
        val stored = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("devices")
            .getAsJsonObject("11001").getAsJsonObject("wifiSerenite")
        assertEquals(true, stored.get("satisfied").asBoolean)
        assertEquals(View.VISIBLE, driver.current!!.findViewById<View>(CommercialPushResIds.wifiZenSatisfied).visibility)
    }
}
