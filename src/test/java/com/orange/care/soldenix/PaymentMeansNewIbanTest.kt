package com.orange.care.soldenix

import android.webkit.WebView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.net.HttpURLConnection
import java.net.URL

/** New bank details for a contract paid by direct debit, typed in the bank's IBAN form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PaymentMeansNewIbanTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aNewIbanTypedInTheBankFormBecomesTheContractsIban() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("paiement-g/1001", app))
        driver.clickText("Payment mean modify")
        driver.tap(R.id.BANK_COORD_OPTION).tap(R.id.CONFIRM_BUTTON)
        driver.tap(R.id.continue_button)
        // The bank's form, as the web view shows it; the customer types an IBAN and the page goes on.
        val webView = driver.current!!.findViewById<WebView>(R.id.webView)
        val form = shadowOf(webView).lastLoadedUrl
        println(form)
        val post = (URL(form).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; instanceFollowRedirects = false
            outputStream.use { it.write("iban=FR76+3000+6000+0112+3456+7890+189".toByteArray()) }
        }
        val next = post.getHeaderField("Location")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, next)
        driver.settle()
        println(driver.screen())
        driver.tap(R.id.continueButton)
        val mean = standIns.data.getAsJsonObject("customer").getAsJsonObject("paymentMeans").getAsJsonArray("U-001")
            .map { it.asJsonObject }.first { it.get("cid").asString == "1001" }
        assertEquals("PRELEVEMENT", mean.get("type").asString)
        assertEquals("0189", mean.getAsJsonObject("iban").get("endingBy").asString)
    }
}
