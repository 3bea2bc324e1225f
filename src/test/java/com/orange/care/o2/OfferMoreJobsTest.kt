package com.orange.care.o2

import android.view.View
import android.view.ViewGroup
import com.orange.ob1.ui.Ob1DropdownEditable
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterChangeCountriesActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterResultActivity
import com.orange.care.o2.ui.o2.service.O2ServiceActivity
import com.orange.orangeetmoi.AppDriver
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** Services, advantages, discounts, roaming result and FIS of a contract, from their routes, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class OfferMoreJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun route(url: String) = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent(url, it) }

    private val rights get() = standIns.data.getAsJsonObject("home").getAsJsonObject("1001").getAsJsonObject("discountRights")

    @Test
    fun aServiceOfTheOfferIsDetailed() {
        val driver = route("offre-options/1001/VOIX-ILL/details-service")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is O2ServiceActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Appels illimités", "Vers les fixes et mobiles de France métropolitaine", "Ce qui est inclus")))
    }

    @Test
    fun theAdvantagesOfTheContractAreListed() {
        val driver = route("offre-options/avantages/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Remise multi-lignes", "Lecture illimitée")))
    }

    @Test
    fun theDiscountRightsListTheLinesSharingTheDiscount() {
        val driver = route("discount-rights/1001")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Série Spéciale 20 Go", "1 remise utilisée sur 4")))
    }

    @Test
    fun aDiscountIsRemovedFromALine() {
        val driver = route("discount-rights/1001").clickText("Supprimer cette remise")
        assertTrue(driver.screen(), driver.current is O2DiscountRemoveActivity)
        driver.current!!.findViewById<View>(app.managers.ViewIds.secondButton).performClick()
        driver.settle()
        println(driver.screen())
        assertEquals(0, rights.getAsJsonArray("beneficiaries").size())
        assertEquals(4, rights.get("available").asInt)
        assertTrue(driver.screen(), "Remise supprimée" in driver.texts())
    }

    @Test
    fun aRemovedDiscountStaysShownWhenTheAppComesBack() {
        val driver = route("discount-rights/1001").clickText("Supprimer cette remise")
        driver.current!!.findViewById<View>(app.managers.ViewIds.secondButton).performClick()
        driver.settle()
        // the app goes to the background and comes back
        @Suppress("UNCHECKED_CAST")
        val screen = (AppDriver::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(driver) as List<ActivityController<*>>).last()
        screen.pause().stop().restart().resume()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), "Remise supprimée" in driver.texts())
    }

    @Test
    fun aDiscountRemovedMeanwhileShowsTheBackEndsMessage() {
        val driver = route("discount-rights/1001").clickText("Supprimer cette remise")
        // the line's discount goes away elsewhere before the customer confirms
        rights.getAsJsonArray("beneficiaries").remove(0)
        driver.current!!.findViewById<View>(app.managers.ViewIds.secondButton).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), "Aucune remise sur cette ligne." in driver.texts())
        assertTrue(driver.screen(), "Remise supprimée" !in driver.texts())
    }

    @Test
    fun theRoamingResultShowsWhatTheLineHasInTheCountry() {
        val driver = route("offre-options/etranger/1001/PRT/FRA")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is O2GlobeTrotterResultActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Portugal", "Inclus dans votre forfait en Europe")))
    }

    @Test
    fun aRoamingResultForAnUnknownCountryShowsTheBackEndsMessage() {
        val driver = route("offre-options/etranger/1001/ATL/FRA")
        println(driver.screen())
        assertTrue(driver.screen(), "Destination inconnue." in driver.texts())
    }

    @Test
    fun aRoamingOfferWithAnEmptyListStillShowsTheResult() {
        val spain = standIns.data.getAsJsonObject("home").getAsJsonArray("destinations")
            .map { it.asJsonObject }.first { it.get("destinationCode").asString == "ESP" }
        spain.getAsJsonObject("roaming").getAsJsonArray("usages")[0].asJsonObject
            .getAsJsonObject("inOffer").add("inAndOutComing", JsonArray())
        val driver = route("offre-options/etranger/1001/ESP/FRA")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is O2GlobeTrotterResultActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Espagne", "Inclus dans votre forfait en Espagne")))
    }

    @Test
    fun theCountriesOfTheRoamingResultAreChanged() {
        val driver = route("offre-options/etranger/1001/PRT/FRA")
        driver.current!!.findViewById<View>(com.orange.orangeetmoi.R.id.item_choose_from).performClick()
        driver.settle()
        assertTrue(driver.screen(), driver.current is O2GlobeTrotterChangeCountriesActivity)
        val from = driver.current!!.findViewById<Ob1DropdownEditable>(app.managers.ViewIds.fromDropdown).autoCompleteTextView
        from.setText("esp")
        driver.settle()
        // a tap on the proposed country
        from.adapter.getView(0, null, from.parent as ViewGroup).findViewById<View>(app.managers.ViewIds.countryItem).performClick()
        driver.current!!.findViewById<View>(app.managers.ViewIds.searchButton).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is O2GlobeTrotterResultActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Espagne", "Inclus dans votre forfait en Espagne")))
    }

    @Test
    fun theFisOfTheOfferOpensFromItsActions() {
        val driver = route("offre-options/1001")
        // the contract's actions close the offer's list
        driver.current!!.findViewById<RecyclerView>(com.orange.orangeetmoi.R.id.offer_recycler_view)?.let { list ->
            list.scrollToPosition(list.adapter!!.itemCount - 1)
        }
        driver.settle().clickText("Fiche d'information standardisée")
        println(driver.screen())
        val url = driver.current!!.intent.extras!!.keySet().map { driver.current!!.intent.extras!!.get(it) }
            .filterIsInstance<String>().firstOrNull { it.startsWith("http") }
        assertEquals(standIns.backEnd.url + "offreoptions/fis/1001", url)
    }
}
