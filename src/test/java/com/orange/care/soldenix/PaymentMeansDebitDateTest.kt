package com.orange.care.soldenix

import android.view.View
import android.webkit.WebView
import com.google.gson.JsonPrimitive
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.orangeetmoi.R
import com.orange.care.equipment.openSignedIn
import org.junit.After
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

/** The debit-date change, offered on the modify screen of a mobile contract paid by direct debit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PaymentMeansDebitDateTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aNewDebitDayChosenOnTheOperatorsPageIsKept() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("paiement-g/1001", it) }
        driver.clickText("Payment mean modify")
        driver.tap(R.id.DEBIT_DATE_OPTION).tap(R.id.CONFIRM_BUTTON)
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity)
        assertTrue(driver.screen(), driver.texts().contains("Debit date link title"))
        // The operator's page, as the web view loaded it; the customer picks the 15th.
        val webView = driver.current!!.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        val post = (URL(page).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; instanceFollowRedirects = false
            outputStream.use { it.write("day=15".toByteArray()) }
        }
        val done = URL(URL(page), post.getHeaderField("Location")).toString()
        if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, done)) webView.loadUrl(done)
        val shown = URL(shadowOf(webView).lastLoadedUrl).readText()
        assertTrue(shown, shown.contains("Votre prélèvement aura lieu le 15 de chaque mois"))
        val mean = standIns.data.getAsJsonObject("customer").getAsJsonObject("paymentMeans").getAsJsonArray("U-001")
            .map { it.asJsonObject }.first { it.get("cid").asString == "1001" }
        assertEquals(15, mean.get("debitDay").asInt)
    }

    @Test
    fun aDirectDebitNotOpenToADateChangeIsNotOffered() {
        standIns.data.getAsJsonObject("customer").getAsJsonObject("paymentMeans").getAsJsonArray("U-001")
            .map { it.asJsonObject }.first { it.get("cid").asString == "1001" }.getAsJsonArray("eligibility").remove(JsonPrimitive("EDIT_DEBIT_DATE"))
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("paiement-g/1001", it) }
        driver.clickText("Payment mean modify")
        assertTrue(driver.current!!.findViewById<View>(R.id.BANK_COORD_OPTION).isShown)
        assertFalse(driver.current!!.findViewById<View>(R.id.DEBIT_DATE_OPTION).isShown)
    }
}
