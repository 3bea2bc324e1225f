package com.orange.care.bill

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.model.bill.zoom.BillsHistory
import com.orange.care.bill.ui.BillCustomerPaymentActivity
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.bill.ui.BillListActivity
import com.orange.care.bill.ui.BillListFragment
import com.orange.care.bill.ui.BillZoomRecapActivity
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.care.consumptionreport.ui.BillBDCHomeActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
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
import java.time.Duration

/** The bill screens of a contract, opened as their routes and buttons open them, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BillJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun route(url: String): AppDriver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent(url, it) }


    private fun services(cid: String): JsonObject =
        standIns.data.getAsJsonObject("customer").getAsJsonObject("bills").getAsJsonObject(cid).getAsJsonObject("services")

    @Test
    fun theZoomDetailsTheLastBill() {
        val driver = route("factures-paiement/1001").clickText("Bill details")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is BillZoomRecapActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Communications hors forfait", "Appels vers le Maroc", "6,00 €")))
    }

    @Test
    fun theListShowsEveryBillNewestFirst() {
        val driver = route("facture-h/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is BillListActivity)
        assertEquals(listOf("2 décembre 2026", "2 novembre 2026", "2 octobre 2026"), driver.texts().filter { it.endsWith(" 2026") })
        // the unpaid last bill leaves the account's balance to pay
        assertEquals(listOf("Solde à payer : 45,99 €"), driver.texts().filter { it.startsWith("Solde") })
        // then the archived ones, asked for by the list's last row
        driver.tap(R.id.moreBillsButton)
        println(driver.screen())
        assertEquals(listOf("2 septembre 2025", "2 août 2025"), driver.texts().filter { it.endsWith(" 2025") })
    }

    @Test
    fun thePdfOfTheLastBillIsHandedToAViewer() {
        val driver = route("factures-paiement/1001").clickText("Bill details")
        val pdf = pdfHandedOver(driver, driver.current!!.findViewById(R.id.zoomDownloadPdf))
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Facture du 2026-12-02 - contrat 1001 - 45,99 EUR"))
    }

    @Test
    fun theCustomerPaymentOffersToPayWhatIsLeft() {
        // as the bill home's pay action opens it
        val driver = openSignedIn(standIns) { BillCustomerPaymentActivity.createIntent(it, "1001")!! }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Payer ma facture", "Payer 45,99 €")))
    }

    @Test
    fun theParametersShowTheNotificationsTheDetailAndTheFormat() {
        val driver = route("param-f/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("claire.martin@example.org", "Non activées",
            "Numéros partiellement masqués", "Facture papier")))
    }

    @Test
    fun aChangedNotificationEmailIsSaved() {
        val driver = route("param-f/1001").tap(R.id.bt_bill_notif)
        driver.current!!.findViewById<EditText>(R.id.emailEditText).setText("claire.m@example.net")
        driver.current!!.findViewById<EditText>(R.id.confirmEmailEditText).setText("claire.m@example.net")
        driver.tap(R.id.validateButton)
        println(driver.screen())
        assertEquals("claire.m@example.net", services("1001").get("email").asString)
    }

    @Test
    fun theEbillSubscriptionSavesTheChosenDetail() {
        val driver = route("facture-e/1001").tap(R.id.button_param).clickText("Numéros complets")
        driver.tap(R.id.confirm_button).tap(R.id.validateButton)
        println(driver.screen())
        assertTrue(services("1001").toString(), services("1001").get("electronic").asBoolean)
        assertEquals("FULL", services("1001").get("detail").asString)
    }

    @Test
    fun theEbillUnsubscriptionGoesBackToPaper() {
        val driver = route("param-f/1002").tap(R.id.bt_bill_format).tap(R.id.validate_button).clickText("Dialog validate")
        println(driver.screen())
        assertFalse(services("1002").get("electronic").asBoolean)
    }

    @Test
    fun theConsumptionReportSumsTheMonthsOfEachUsage() {
        val driver = route("bilan/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is BillBDCHomeActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("877 min sur 3 mois", "360 SMS sur 3 mois", "31057 Mo sur 3 mois")))
    }

    // Rules the jobs rest on

    @Test
    fun archivedBillsWithoutACurrentHistoryAreListed() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val bills = BillsAndPayment(billsHistory = BillsHistory(mutableListOf()),
            oldBills = OldBillsResponse(mutableListOf(OldBill(date = "2025-09-02", amount = 3999))))
        val adapter = BillListRecyclerAdapter(BillListFragment(), app, bills, "1001", RecyclerView(app))
        assertEquals(listOf(BillListRecyclerAdapter.HeaderOldBills::class.java, OldBill::class.java), adapter.items.map { it.javaClass })
    }

    @Test
    fun aParsedNavigationLinkStartsWithItsAppLink() {
        val link = Gson().fromJson("""{"id":"debitDate","appLink":{"inApp":"/facture/1001"}}""", NavigationLink::class.java)
        assertEquals("/facture/1001", link.generatedAppLink?.inApp)
    }

    @Test
    fun aPaidContractHasNothingToPay() {
        val driver = route("factures-paiement/1002")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().contains("Facture réglée"))
        assertFalse(driver.screen(), driver.texts().any { it.startsWith("Pay ") || it.startsWith("Montant à régler") })
    }

    @Test
    fun anotherCustomersContractShowsNoBill() {
        // Paul's contract, opened as the bill home's own intent does (the route sends a contract
        // that is not the user's to the contract selector: ForeignCidRouteTest)
        val driver = openSignedIn(standIns) { BillHomeActivity.createIntent(it, "2001") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is BillHomeActivity)
        assertFalse(driver.screen(), driver.texts().any { it.contains("15,99") })
    }

    @Test
    fun anEmailThatDiffersFromItsConfirmationIsNotSent() {
        val driver = route("param-f/1001").tap(R.id.bt_bill_notif)
        driver.current!!.findViewById<EditText>(R.id.emailEditText).setText("claire.m@example.net")
        driver.current!!.findViewById<EditText>(R.id.confirmEmailEditText).setText("claire.n@example.net")
        driver.tap(R.id.validateButton)
        println(driver.screen())
        assertEquals("claire.martin@example.org", services("1001").get("email").asString)
    }
}

/**
 * Taps [view] and waits for the PDF the app hands to a viewer (no viewer is installed, so the
 * intent is only recorded); returns the text of the file it names (files/factures).
 */
internal fun pdfHandedOver(driver: AppDriver, view: View): String {
    val screen = driver.current!!
    view.performClick()
    var viewer: Intent? = null
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        viewer = shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: viewer
        if (viewer != null) break
        Thread.sleep(100)
    }
    // Robolectric records the start with the application too: taken, so the driver does not follow it
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    while (shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW) shadowOf(app).nextStartedActivity
    assertEquals("application/pdf", viewer?.type)
    return java.io.File(screen.filesDir, "factures/" + viewer!!.data!!.lastPathSegment).readText()
}
