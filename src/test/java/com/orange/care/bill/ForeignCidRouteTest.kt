package com.orange.care.bill

import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.equipment.openSignedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** A bill route with a contract that is not the user's (Paul's 2001 for Claire) ends at the contract selector,
 * whose pick opens the bill of the chosen contract. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ForeignCidRouteTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun anotherCustomersCidOpensTheContractSelector() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("factures-paiement/2001", it) }
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ContractSelectorActivity)
        // the picked contract fills the route's :cid
        driver.clickText("Forfait 5G 130 Go")
        assertTrue(driver.screen(), driver.current is BillHomeActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("45,99") })
    }
}
