package com.orange.care.mlb

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.orange.ob1.ui.Ob1SwitchView
import com.orange.ob1.ui.Ob1SwitchViewButton
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionHistoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionInfoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyReasonActivity
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The energy and standby screens of the home box of contract 1002, reached from the box's standby screen (route "mlb/standby/:cid"), on the stand-in's box. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeBoxEnergyTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private val box: JsonObject get() = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("box")

    private fun open(route: String): AppDriver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent(route, it) }

    /** A tap on a choice of a switch view (it takes touches, not clicks). */
    private fun tapSwitch(driver: AppDriver, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var button: View = find(driver.current!!.window.decorView)!!
        while (button !is Ob1SwitchViewButton) button = button.parent as View
        var switch: View = button
        while (switch !is Ob1SwitchView) switch = switch.parent as View
        switch.onSwitchViewClicked(button)
        driver.settle()
    }

    private fun standbyScreen() = open("mlb/standby/1002").apply { println(screen()) }

    @Test
    fun theStandbyScreenPutsTheBoxOnStandby() {
        val driver = standbyScreen()
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Veille légère", "Décembre 2026", "Historique de consommation")))

        driver.clickText("Mettre ma box en veille")
        println(driver.screen())
        driver.clickText("Confirmer")
        assertEquals(true, box.getAsJsonObject("standby").get("enable").asBoolean)
    }

    @Test
    fun theStandbyLevelIsChangedToDeep() {
        val driver = standbyScreen().clickText("Mode de veille")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaNominalStandbyChangeActivity)
        driver.clickText("Veille profonde").clickText("Confirmer")
        println(driver.screen())
        driver.clickText("Oui")
        assertEquals("DEEP", box.getAsJsonObject("standby").get("level").asString)
    }

    @Test
    fun theReasonsForStandbyLeadToTheLevelChoice() {
        val driver = standbyScreen().clickText("Pourquoi mettre ma box en veille ?")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaNominalStandbyReasonActivity)
        repeat(4) { driver.clickText("Suivant") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaNominalStandbyChangeActivity)
    }

    @Test
    fun theCalculationMethodIsExplained() {
        val driver = standbyScreen().clickText("Notre méthode de calcul")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaNominalEnergyConsumptionInfoActivity)
        assertTrue(driver.screen(), driver.texts().contains("Méthode de calcul"))
    }

    @Test
    fun theHistoryListsTheMonths() {
        val driver = standbyScreen().clickText("Historique de consommation")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ZenlaniaNominalEnergyConsumptionHistoActivity)
        tapSwitch(driver, "Liste")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Septembre 2026", "Novembre 2026")))
    }

    @Test
    fun theHistorySwitchKeepsItsChoicesWhenRedrawn() {
        val driver = standbyScreen().clickText("Historique de consommation")
        val switch = driver.current!!.findViewById<Ob1SwitchView>(com.orange.care.mlb.R.id.energy_chart_switch)
        switch.reDraw()
        val texts = (0 until switch.childCount).map { ((switch.getChildAt(it) as Ob1SwitchViewButton).view as TextView).text.toString() }
        assertEquals(listOf("Graphique", "Liste"), texts)
    }

    @Test
    fun theHistorySwitchTakesATapAfterItsChoicesShrink() {
        val driver = standbyScreen().clickText("Historique de consommation")
        val switch = driver.current!!.findViewById<Ob1SwitchView>(com.orange.care.mlb.R.id.energy_chart_switch)
        switch.setEntries(listOf("Graphique", "Liste", "Tableau"))
        switch.setCheckedPosition(2)
        switch.setEntries(listOf("Graphique", "Liste"))
        tapSwitch(driver, "Liste")
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Septembre 2026", "Novembre 2026")))
    }

    @Test
    fun theBoxWifiIsSwitchedOff() {
        val driver = open("mlb/wifi/1002")
        println(driver.screen())
        driver.clickText("Wifi de ma box")
        println(driver.screen())
        assertEquals(false, box.getAsJsonObject("wifi").get("enable").asBoolean)
    }

    @Test
    fun theLevelCannotBeChangedWhileTheBoxIsOnStandby() {
        box.getAsJsonObject("standby").addProperty("enable", true)
        val driver = standbyScreen().clickText("Mode de veille")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().contains("Mise en veille impossible"))
        assertTrue(!driver.current!!.findViewById<android.view.View>(com.orange.care.mlb.R.id.confirm_button).isEnabled)
    }
}
