package com.orange.care.o2

import android.view.View
import app.o2.offers.OptionItemViewHolder
import app.managers.ViewIds
import com.orange.care.equipment.openSignedIn
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.care.o2.ui.o2.synthesis.O2OfferActivity
import com.orange.care.o2.ui.o2.detail.O2OfferDetailActivity
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterSearchActivity
import com.orange.care.o2.model.o2.Price
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import com.orange.care.o2.model.o2.globetrotter.O2Synonym
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import stubs.server.Route
import stubs.server.StandInServer
import stubs.server.StandIns

/** The offer and options of a contract, opened as their routes open them, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class OfferJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theOfferIsShown() {
        // as the route "offre-options/:cid" builds it
        val driver = openSignedIn(standIns) { O2OfferActivity.createIntent(it, "1001", null, false) }
        println(driver.screen())
        assertTrue(driver.screen(), "Forfait 5G 130 Go" in driver.texts())
    }

    @Test
    fun theMonthlyPriceOfTheOfferIsShown() {
        // the offer comes with its discounted price only, as an offer without rented equipment
        val driver = openSignedIn(standIns) { O2OfferActivity.createIntent(it, "1001", null, false) }
        assertTrue(driver.screen(), "39,99 €/mois" in driver.texts())
    }

    @Test
    fun aMonthlyPriceWithoutAmountIsNotShownAsNull() {
        // the price line of an option row whose recurring price comes without an amount
        val price = Price(type = "recurring", recurringChargePeriod = "monthly", amount = null)
        assertEquals("", OptionItemViewHolder.formatPrice(RuntimeEnvironment.getApplication(), price))
    }

    @Test
    fun theOfferDetailOfTheMobileIsShown() {
        // as the offer's mobile detail row opens it
        val driver = openSignedIn(standIns) { O2OfferDetailActivity.createIntent(it, "1001", "MOBILE") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Appels et SMS", "activé")))
    }

    @Test
    fun anOptionIsShown() {
        // as the route "offre-options/:cid/:optionCode/details-option" builds it
        val driver = openSignedIn(standIns) { O2OptionActivity.newIntent(it, "1001", "OPT-CLOUD") }
        println(driver.screen())
        assertTrue(driver.screen(), "Cloud 100 Go" in driver.texts())
    }

    @Test
    fun anOptionThatFailsToLoadShowsTheBackEndsTitleAndDetail() {
        standIns.backEnd.add(Route("GET", "offreoptions/v2.0/offer/contracts/:cid") {
            StandInServer.json(JsonObject().apply {
                add("error", JsonObject().apply {
                    addProperty("code", "offer-404")
                    addProperty("httpCode", 404)
                    add("messages", JsonObject().apply {
                        addProperty("long", "Offre indisponible.")
                        add("details", JsonArray().apply { add("Réessayez plus tard.") })
                    })
                })
            }, 404)
        })
        val driver = openSignedIn(standIns) { O2OptionActivity.newIntent(it, "1001", "OPT-CLOUD") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Offre indisponible.", "Réessayez plus tard.")))
    }

    @Test
    fun aCancelledOptionLeavesTheOffer() {
        // as the option row's cancel link opens it
        val driver = openSignedIn(standIns) { O2CancellationOptionActivity.createIntent(it, "1001", "OPT-INTL") }
        println(driver.screen())
        assertTrue(driver.screen(), "Option Europe Plus" in driver.texts())
        driver.current!!.findViewById<View>(ViewIds.endButton).performClick()
        driver.settle()
        println(driver.screen())
        val options = standIns.data.getAsJsonObject("home").getAsJsonObject("1001").getAsJsonObject("offer")
            .getAsJsonArray("installedOptions").map { it.asJsonObject.get("soCode").asString }
        assertEquals(listOf("OPT-CLOUD"), options)
    }

    @Test
    fun anOptionWithAProgrammedCancellationPassesThroughSerialization() {
        val option = Gson().fromJson("""{"name":"Option Europe Plus","programmedCancellation":{"homePage":{"label":"Quand résilier ?"}},"rollBackCancellation":{"homePage":{}}}""", O2CancellationOption::class.java)
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(option) } }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as O2CancellationOption
        assertEquals("Quand résilier ?", read.programmedCancellation?.homePage?.label)
    }

    @Test
    fun theRoamingSearchProposesTheMatchingCountries() {
        // as the offer's destination row opens it (globetrotter_native_enabled)
        val driver = openSignedIn(standIns) { O2GlobeTrotterSearchActivity.createIntent(it, "1001") }
        val dropdown = driver.current!!.findViewById<com.orange.ob1.ui.Ob1DropdownEditable>(com.orange.orangeetmoi.R.id.country_dropdown)
        dropdown.autoCompleteTextView.setText("port")
        driver.settle()
        val adapter = dropdown.autoCompleteTextView.adapter
        val shown = (0 until adapter.count).map { (adapter.getItem(it) as O2Synonym).aliasDescription }
        println("proposed: $shown")
        assertEquals(listOf("Portugal"), shown)
    }
}
