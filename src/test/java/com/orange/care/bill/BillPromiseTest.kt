package com.orange.care.bill

import android.webkit.WebView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.R
import org.junit.After
import com.google.gson.JsonObject
import com.orange.care.evvalor.ui.BillParamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** The payment promise of an unpaid bill, from the bill home's promise button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BillPromiseTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aPromiseMadeOnThePromisePageIsKept() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("factures-paiement/1001", it) }
        println(driver.screen())
        driver.clickText("Payment promise")
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity)
        // The promise page, as the web view loaded it; the customer promises to pay in ten days.
        val webView = driver.current!!.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        val day = LocalDate.now().plusDays(10).toString()
        val post = (URL(page).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; instanceFollowRedirects = false
            outputStream.use { it.write("date=$day".toByteArray()) }
        }
        val done = URL(URL(page), post.getHeaderField("Location")).toString()
        if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, done)) webView.loadUrl(done)
        val shown = URL(shadowOf(webView).lastLoadedUrl).readText()
        assertTrue(shown, shown.contains("Votre promesse de paiement de 45,99 € le $day est enregistrée"))
        val promise = standIns.data.getAsJsonObject("customer").getAsJsonObject("bills").getAsJsonObject("1001").getAsJsonObject("promise")
        assertEquals(day, promise.get("paymentDate").asString)
        assertEquals(4599, promise.get("amount").asInt)
    }

    @Test
    fun aMadePromiseLeavesOnlyThePayment() {
        standIns.data.getAsJsonObject("customer").getAsJsonObject("bills").getAsJsonObject("1001").add("promise", JsonObject().apply {
            addProperty("paymentDate", LocalDate.now().plusDays(5).toString()); addProperty("amount", 4599)
        })
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("factures-paiement/1001", it) }
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Pay total bill", "Montant à régler 45,99 €")))
        assertFalse(driver.screen(), driver.texts().contains("Payment promise"))
        assertTrue(driver.current!!.findViewById<android.view.View>(R.id.paymentStatusPromise).isShown)
    }

    @Test
    fun aContractNotPaidByDirectDebitIsOfferedIt() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("factures-paiement/1002", it) }
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Direct debit label1", "Direct debit label2")))
        driver.clickText("Direct debit button")
        assertTrue(driver.screen(), driver.current is BillParamActivity)
    }
}
