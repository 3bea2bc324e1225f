package com.orange.care.soldenix

import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** A change to TIP paid from a bank account already known: the IBANs step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PaymentMeansIbansTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aContractPaidByDirectDebitBecomesTipFromTheKnownIban() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("paiement-g/1001", app))
        driver.clickText("Payment mean modify")
        driver.tap(R.id.OTHER_MODE_OPTION).tap(R.id.CONFIRM_BUTTON)
        driver.tap(R.id.tipItem).tap(R.id.continueButton)
        driver.tap(R.id.continue_button)
        driver.tap(R.id.existingIbanOption).tap(R.id.continueButton)
        driver.tap(R.id.continueButton)
        val mean = standIns.data.getAsJsonObject("customer").getAsJsonObject("paymentMeans").getAsJsonArray("U-001")
            .map { it.asJsonObject }.first { it.get("cid").asString == "1001" }
        assertEquals("TIP", mean.get("type").asString)
        assertEquals("IBT-11", mean.getAsJsonObject("iban").get("token").asString)
    }
}
