package com.orange.care.conso

import com.github.mikephil.charting.charts.BarChart
import com.orange.care.conso.ui.mecn.MecnAdvisesActivity
import com.orange.care.conso.ui.mecn.MecnHistoActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The carbon footprint history of the line and, from it, the advice screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MecnAdviceTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theHistoryChartsEachMonthsFootprintAndLeadsToTheAdvice() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("conso/1001", it) }
        driver.current!!.findViewById<Ob1InformationBanner>(R.id.carbon_footprint_banner).btAction.performClick()
        driver.settle()
        driver.tap(R.id.f_mecn_histo_bt)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MecnHistoActivity)
        // the data used each month at 50 g a Go: 10 240, 12 697 and 8 120 Mo, oldest first, then empty bars
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Internet mobile", "1,516\u00a0kg")))
        val chart = driver.current!!.findViewById<BarChart>(R.id.mecn_histo_bar_chart)
        assertTrue(chart.isShown)
        assertEquals(listOf(500f, 619f, 396f), chart.data!!.dataSets[0].entries.take(3).map { it.y })
        driver.tap(R.id.mecn_histo_action_button)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MecnAdvisesActivity)
        assertTrue(driver.screen(), driver.texts().contains("Découvrir les écogestes"))
    }
}
