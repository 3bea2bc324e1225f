package com.orange.care.mlb

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.orange.authentication.manager.ui.settleUntil
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.mlb.business.MlbCommManager
import com.orange.care.mlb.ui.zenlania.wanko.WanKoActivity
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BoxStandIn
import stubs.server.StandIns

/**
 * WanKo's internet diagnostic, from "Diagnostic internet" to its result screen: the phone is on the
 * box's wifi, the box's address (a setting) points at the box stand-in, which runs the diagnostic
 * on the box's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class WanKoDiagnosticTest {

    private val standIns = StandIns()
    private val box = BoxStandIn(standIns.data).start()
    private val boxData get() = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("box")

    @After
    fun stop() {
        box.shutdown()
        standIns.shutdown()
    }

    private fun diagnose(): AppDriver {
        MlbCommManager.baseUrl = box.url
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val driver = openSignedIn(standIns) {
            SessionManager.contractsManager.selectedContractId = "1002"
            InAppRouter.INSTANCE.buildIntent("wanko_test_interne/1002", it)
        }
        assertTrue(driver.screen(), driver.current is WanKoActivity && "Diagnostic internet" in driver.texts())
        // At home and on the box's wifi: "Oui" starts the diagnostic.
        driver.clickText("Commencer").clickText("Oui")
        driver.settleUntil { "Résultat du diagnostic" in driver.texts() }
        println(driver.screen())
        assertTrue(driver.screen(), "Résultat du diagnostic" in driver.texts())
        // the line of the box, its number formatted
        assertTrue(driver.screen(), driver.texts().any { it.startsWith("Ligne 01") })
        assertEquals("internetLan", boxData.getAsJsonObject("autoDiag").get("executed").asString)
        return driver
    }

    @Test
    fun theDiagnosticFindsNothingToCorrect() {
        val texts = diagnose().texts()
        assertTrue(texts.toString(), "Aucun problème détecté" in texts && "Retour à l'accueil" !in texts)
        // one "retry": the report's own, or the one of the "the problem comes back" step
        assertEquals(texts.toString(), 1, texts.count { it == "Relancer le diagnostic" })
    }

    @Test
    fun theDiagnosticRestoresTheInternetOfTheBox() {
        boxData.getAsJsonObject("servicesStatus").addProperty("internet", "UNAVAILABLE")
        val texts = diagnose().texts()
        assertTrue(texts.toString(), "Le problème est corrigé" in texts && "Retour à l'accueil" in texts)
        // one "retry": the report's own, or the one of the "the problem comes back" step
        assertEquals(texts.toString(), 1, texts.count { it == "Relancer le diagnostic" })
        assertEquals("AVAILABLE", boxData.getAsJsonObject("servicesStatus").get("internet").asString)
    }
}
