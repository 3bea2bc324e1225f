package com.orange.care.mlb

import com.google.gson.JsonObject
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.mlb.ui.zenlania.parentalcontrol.ParentalControlDeviceActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.advise.ParentalControlAdviseActivity
import com.orange.care.mlb.ui.zenlania.parentalcontrol.advise.PcAdviseContainerActivity
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** Parental control of the home box of contract 1002 (route "controle-parental/:cid"), on the stand-in's box devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeBoxParentalTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun restrictions(deviceId: String) = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("box")
        .getAsJsonArray("devices").map { it as JsonObject }.single { it.get("deviceId").asString == deviceId }.getAsJsonObject("internetRestrictions")

    private fun devices(): AppDriver = openSignedIn(standIns) {
        SessionManager.contractsManager.selectedContractId = "1002"
        InAppRouter.INSTANCE.buildIntent("controle-parental/1002", it)
    }.apply { println(screen()) }

    @Test
    fun aDeviceIsBlockedPermanently() {
        val driver = devices().clickText("Tablette de Léa")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ParentalControlDeviceActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Tablette de Léa", "Aucune plage horaire programmée.")))

        driver.clickText("Autoriser la connexion à internet")
        println(driver.screen())
        assertEquals(true, restrictions("D-01").get("isPermanentRestrictionsActive").asBoolean)
        assertTrue(driver.screen(), driver.texts().contains("Bloqué en permanence"))
    }

    @Test
    fun theAdviceToParentsOpensEachTopic() {
        val driver = devices().clickText("Conseils aux parents")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ParentalControlAdviseActivity)
        driver.clickText("Écrans et sommeil")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is PcAdviseContainerActivity)
    }
}
