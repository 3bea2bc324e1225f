package com.orange.care.mlb

import com.google.gson.JsonObject
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.mlb.ui.zenlania.dropdown.ZenlaniaDropdown
import com.orange.care.mlb.ui.zenlania.schedule.days.ZenlaniaSchedulingDaysActivity
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Route
import stubs.server.StandInServer.Companion.error
import stubs.server.StandIns

/** The standby planning of the home box of contract 1002, reached from its standby screen, on the stand-in's box schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeBoxSchedulingTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun slots() = standIns.data.getAsJsonObject("home").getAsJsonObject("1002").getAsJsonObject("box")
        .getAsJsonObject("schedule").getAsJsonArray("slots").map { it as JsonObject }

    /** The Livebox contract chosen on the dashboard, its standby screen, then "Gérer le planning". */
    private fun planning(): AppDriver = openSignedIn(standIns) {
        SessionManager.contractsManager.selectedContractId = "1002"
        InAppRouter.INSTANCE.buildIntent("mlb/standby/1002", it)
    }.clickText("Gérer le planning").apply { println(screen()) }

    /** Picks a time in one of the slot form's dropdowns, as choosing it in the list does. */
    private fun pick(driver: AppDriver, dropdown: Int, time: String) {
        val view = driver.current!!.findViewById<ZenlaniaDropdown>(dropdown).autoCompleteTextView
        view.setText(time, false)
        view.onItemClickListener.onItemClick(null, view, 0, 0)
        driver.settle()
    }

    @Test
    fun theWeekPlanningListsTheDays() {
        val driver = planning()
        assertTrue(driver.screen(), driver.current is ZenlaniaSchedulingDaysActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Lun.", "Dim.", "Programmer toute la semaine")))
    }

    @Test
    fun aDayListsItsSlots() {
        val driver = planning().clickText("Lun.")
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Lundi", "Lundi de 23h à 23h45", "Box en veille")))
    }

    @Test
    fun aSlotIsAddedToTheDay() {
        val driver = planning().clickText("Lun.").clickText("Ajouter une plage horaire")
        println(driver.screen())
        driver.clickText("Box en veille")
        pick(driver, com.orange.care.mlb.R.id.start_dropdown, "08:00")
        pick(driver, com.orange.care.mlb.R.id.end_dropdown, "09:00")
        driver.clickText("Enregistrer")
        println(driver.screen())
        val added = slots().single { it.get("begin").asString == "T08:00:00" }
        assertEquals("T09:00:00", added.get("end").asString)
        assertEquals("MONDAY", added.getAsJsonArray("days").single().asString)
        assertTrue(driver.screen(), driver.texts().contains("Lundi de 08h à 09h"))
    }

    @Test
    fun aSlotIsEdited() {
        val driver = planning().clickText("Lun.").clickText("Lundi de 23h à 23h45")
        println(driver.screen())
        pick(driver, com.orange.care.mlb.R.id.end_dropdown, "23:30")
        driver.clickText("Enregistrer")
        println(driver.screen())
        assertEquals("T23:30:00", slots().single { it.get("id").asString == "S-1" }.get("end").asString)
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        val driver = planning().clickText("Lun.").clickText("Ajouter une plage horaire").clickText("Box en veille")
        pick(driver, com.orange.care.mlb.R.id.start_dropdown, "09:00")
        pick(driver, com.orange.care.mlb.R.id.end_dropdown, "08:00")
        driver.clickText("Enregistrer")
        println(driver.screen())
        assertTrue(driver.current!!.findViewById<android.view.View>(com.orange.care.mlb.R.id.error_message).isShown)
        assertEquals(listOf("S-1"), slots().map { it.get("id").asString })
    }

    @Test
    fun aFailedDeleteOfThePlanningCanBeTriedAgain() {
        val driver = planning()
        standIns.backEnd.add(Route("DELETE", "mlb/wt/v1/device/schedule") { error(500, "box unreachable") })
        val deleteRow = driver.current!!.findViewById<android.view.View>(com.orange.care.mlb.R.id.mlb_delete_layout)
        deleteRow.performClick()
        driver.settle().clickText("Supprimer")
        assertEquals(android.view.View.VISIBLE, deleteRow.visibility)
    }

    @Test
    fun aSlotIsDeleted() {
        val driver = planning().clickText("Lun.").clickText("Lundi de 23h à 23h45").clickText("Supprimer")
        println(driver.screen())
        driver.clickText("Supprimer")
        println(driver.screen())
        assertTrue(slots().isEmpty())
    }
}
