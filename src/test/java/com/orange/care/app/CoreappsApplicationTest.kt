package com.orange.care.app

import android.util.TypedValue
import app.contract.LogoutEvent
import app.managers.DiscountRightsRegistry
import app.managers3.ConsumptionManagers
import app.res.ids.HpSimManagerRegistry
import app.res.ids.SimActivateManagerRegistry
import bus.BusProvider
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/**
 * What CoreappsApplication sets up at start, seen through the app started from its launcher: the
 * navigator took the first start to the sign-in screens, the theme manager gives the dashboard its
 * theme, the analytics module hands the registries their context, and signing out cleans the
 * managers of the registered modules (a fresh one afterwards).
 */
@RunWith(RobolectricTestRunner::class)
class CoreappsApplicationTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theLaunchedAppHasItsThemeNavigatorAndSessionModules() {
        val driver = signedInDashboard(standIns)
        val dashboard = driver.current
        assertTrue(driver.screen(), dashboard is DashboardActivity)
        val name = TypedValue()
        assertTrue(dashboard!!.theme.resolveAttribute(R.attr.themeName, name, true))
        assertEquals(dashboard.getString(R.string.orange_light), name.string.toString())

        val conso = ConsumptionManagers.getManager("1001")
        val discounts = DiscountRightsRegistry.getManager("1001")
        val simActivate = SimActivateManagerRegistry.getManager("1001")
        val hpSim = HpSimManagerRegistry.getManager("1001", "MOBILE")
        assertSame(conso, ConsumptionManagers.getManager("1001"))

        BusProvider.post(LogoutEvent())
        AppDriver().settle()
        assertNotSame(conso, ConsumptionManagers.getManager("1001"))
        assertNotSame(discounts, DiscountRightsRegistry.getManager("1001"))
        assertNotSame(simActivate, SimActivateManagerRegistry.getManager("1001"))
        assertNotSame(hpSim, HpSimManagerRegistry.getManager("1001", "MOBILE"))
    }
}
