package com.orange.care.mlb

import android.widget.RadioButton
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.mlb.ui.zenlania.deeplink.ZenlaniaDeeplinkActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalWifiActivity
import com.orange.care.mlb.ui.zenlania.tuto.MlbInstallTutoActivity
import com.orange.care.mlb.ui.zenlania.install.ZenlaniaInstallActivity
import com.orange.care.mlb.ui.zenlania.wanko.WanKoActivity
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The box install tutorial, the box deep-link screen and WanKo, opened by their routes, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeBoxMoreTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun open(route: String): AppDriver = openSignedIn(standIns) {
        SessionManager.contractsManager.selectedContractId = "1002"
        InAppRouter.INSTANCE.buildIntent(route, it)
    }.apply { println(screen()) }

    @Test
    fun theInstallTutorialIsShown() {
        val driver = open("mlb/tuto-install")
        assertTrue(driver.screen(), driver.current is MlbInstallTutoActivity)
        driver.current!!.findViewById<RadioButton>(com.orange.care.mlb.R.id.radio_settings_off).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Elbedex 6", "Elbedex 5")))
        driver.clickText("Elbedex 6")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaInstallActivity)
    }

    @Test
    fun theBoxDeepLinkOpensTheBoxWifiOverItsEquipment() {
        // Needs DashboardActivity.handleIntent to take an intent without action (the router's
        // "accueil" intent, first of the chain this screen starts).
        val driver = open("elbedex/wifi/1002")
        println(driver.opened)
        val opened = driver.opened.map { Class.forName(it) }
        assertTrue(driver.opened.toString(), opened.containsAll(listOf(ZenlaniaDeeplinkActivity::class.java,
            EquipmentActivity::class.java, ZenlaniaNominalWifiActivity::class.java)))
    }

    @Test
    fun wanKoRunsTheInternetDiagnostic() {
        val driver = open("wanko_test_interne/1002")
        assertTrue(driver.screen(), driver.current is WanKoActivity)
        driver.clickText("Commencer").clickText("Oui")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().contains("Connectez-vous au wifi de votre box"))
        // The phone is on no wifi here: the test of the connection offers to go on without it.
        driver.clickText("Tester la connexion")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().contains("Passer cette étape"))
    }
}
