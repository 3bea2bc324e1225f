package com.orange.care.account

import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.documents.ui.DocumentsActivity
import com.orange.care.documents.ui.DocumentsDetailActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.CUSTOMER_ROUTES
import stubs.server.Route
import stubs.server.StandInServer
import stubs.server.StandIns

/** The signed-in customer's documents, opened by the app's "documents" route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DocumentsTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theListShowsTheDocumentsOfTheCustomersContracts() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("documents", app))
        driver.settle()
        assertTrue(driver.screen(), driver.current is DocumentsActivity)
        // The contracts' item tells the date of the newest contract document of the data.
        assertTrue(driver.screen(), driver.texts().any { it.contains("2025-03-14") })

        driver.click(R.id.itemTwo)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is DocumentsDetailActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("Conditions particulières") })
        assertFalse(driver.screen(), driver.texts().any { it.contains("Paul") })
    }

    @Test
    fun aListThatFailedToLoadShowsWhenTheCustomerComesBackAfterALoadThatWorked() {
        SessionManager.cleanAllData() // no documents kept from the other case's stand-ins
        val documents = CUSTOMER_ROUTES.first { it.method == "GET" && it.path == "mesdocuments/v1.0/documents" }
        standIns.backEnd.add(Route("GET", documents.path) { StandInServer.error(503, "unavailable") })
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("documents", app))
        driver.settle()
        assertFalse(driver.screen(), driver.texts().any { it.contains("2025-03-14") })

        // The back end answers again: the documents open once more, then the customer goes back.
        standIns.backEnd.add(documents)
        driver.start(InAppRouter.INSTANCE.buildIntent("documents", app))
        driver.current!!.finish()
        driver.settle()
        assertTrue(driver.screen(), driver.current is DocumentsActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("2025-03-14") })
    }
}
