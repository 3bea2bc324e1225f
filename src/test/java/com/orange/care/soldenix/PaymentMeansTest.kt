package com.orange.care.soldenix

import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The payment means of the signed-in customer's contracts, as the app's routes open them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PaymentMeansTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theSynthesisShowsEachContractsPaymentMean() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("modpai", app))
        assertTrue(driver.screen(), driver.current is SoldeNixSynthesisActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Iban ending by 4521", "Non domicilie label")))
    }

}
