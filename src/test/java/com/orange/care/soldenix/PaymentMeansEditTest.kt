package com.orange.care.soldenix

import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The payment-mean change, step by step as the synthesis's "modify" starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PaymentMeansEditTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aContractPaidByDirectDebitBecomesNotDomiciled() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("paiement-g/1001", app))
        driver.clickText("Payment mean modify")
        println(driver.screen())
        driver.tap(R.id.OTHER_MODE_OPTION).tap(R.id.CONFIRM_BUTTON)
        driver.tap(R.id.nonDomiciliedItem).tap(R.id.continueButton)
        driver.tap(R.id.continue_button)
        driver.tap(R.id.continueButton)
        assertTrue(driver.screen(), driver.texts().any { it.startsWith("Non domicilie primary Forfait 5G 130 Go") })
        // The back end keeps the change: 1001 is no longer paid by direct debit and has no IBAN.
        val mean = standIns.data.getAsJsonObject("customer").getAsJsonObject("paymentMeans").getAsJsonArray("U-001")
            .map { it.asJsonObject }.first { it.get("cid").asString == "1001" }
        assertEquals("NON_DOMICILIE", mean.get("type").asString)
        assertFalse(mean.has("iban"))
    }
}
