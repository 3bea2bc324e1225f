package com.orange.care.bill

import com.orange.care.bill.ui.BillHomeActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The bill home, opened by the dashboard's bill row of the chosen contract. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BillHomeTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theDashboardsBillRowShowsTheLastBillAndWhatIsLeftToPay() {
        val driver = signedInDashboard(standIns).clickText("New dashboard bills title")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is BillHomeActivity)
        // The newest of the contract's three bills is unpaid: it is what is left to pay.
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("2 décembre 2026", "45,99 €",
            "Montant à régler 45,99 €", "Prélèvement reçu 39,99 €", "Prélèvement reçu 42,49 €")))
    }
}
