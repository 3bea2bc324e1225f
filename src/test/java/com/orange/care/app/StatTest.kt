package com.orange.care.app

import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/**
 * The usage statistics of the app's StatManager, as the consumption screen sends them when it has
 * shown the line's figures: the back end receives the event with the contract and its date in the
 * statistics' own format.
 */
@RunWith(RobolectricTestRunner::class)
class StatTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theConsumptionScreenSendsItsStatistic() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("conso/1001", it) }
        assertTrue(driver.screen(), driver.current is ConsumptionActivity)
        driver.settle()
        val stats = standIns.data.getAsJsonObject("appmodule")?.getAsJsonArray("stats")
        println(stats)
        val stat = stats!![0].asJsonObject
        assertEquals("1001", stat.getAsJsonArray("globals")[0].asJsonObject.get("value").asString)
        val item = stat.getAsJsonArray("browsingData")[0].asJsonObject
        assertTrue(item.toString(), item.toString().contains("suiviConsoAppli"))
        assertTrue(item.toString(), Regex("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2},\\d{3}[+-]\\d{2}:\\d{2}").containsMatchIn(item.toString()))
    }
}
