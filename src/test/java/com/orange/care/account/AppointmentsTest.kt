package com.orange.care.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import app.common3.CommonUtils
import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.account.ui.appointment.appointmentsview.AppointmentsViewActivity
import com.orange.care.account.ui.appointment.cancel.AppointmentCancelActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.appointment.R
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.appointment.AppointmentReason
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.care.rdv.model.appointment.Reason
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.util.Calendar

/** The signed-in customer's store appointments, opened by the app's "rdv" routes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: every row of a list is laid out
class AppointmentsTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    /** Each test starts as a new process: no appointment manager built for an earlier test's stand-ins. */
    @Before
    fun newProcess() = AppointmentModule.cleanAllData()

    private fun signIn() = openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")

    private fun open(url: String): AppDriver = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    @Test
    fun theListShowsTheStoredAppointment() {
        signIn()
        val driver = open("rdv")
        assertTrue(driver.screen(), driver.current is AppointmentsViewActivity)
        assertTrue(driver.screen(), driver.shows("Changer de mobile"))
        assertTrue(driver.screen(), driver.shows("Boutique Lyon Part-Dieu"))
    }

    @Test
    fun aBookedAppointmentIsListedAgain() {
        signIn()
        val driver = open("rdv/creation?advCode=ADV-0451")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is StoreAppointmentActivity)
        // What the motif, slot and contact steps keep for the summary step.
        AppointmentModule.appointmentManager.currentAppointment.apply {
            relatedReasons = mutableListOf(AppointmentReason("R-17", "Souscrire une offre", "45"))
            appointmentType = AppointmentType(AppointmentNatureType.STORE, AppointmentCategory(203, "Boutique"))
            appointmentStore = AppointmentStore(advCode = "ADV-0451", name = "Boutique Lyon Part-Dieu")
            slot = AppointmentSlot("2026-12-21", "2026-12-21-14:00", "2026-12-21T14:00:00+01:00", "2026-12-21T14:30:00+01:00")
            appointmentParty = AppointmentParty(firstName = "Claire", lastName = "Martin", phoneContact = "0612345678")
        }
        (driver.current as StoreAppointmentActivity).renderStep(4)
        driver.settle()
        println(driver.screen())
        driver.click(R.id.footer_validate_button)
        println(driver.screen())
        // The confirmation's button opens the appointments again.
        driver.click(R.id.footer_validate_button)
        assertTrue(driver.screen(), driver.current is AppointmentsViewActivity)
        assertTrue(driver.screen(), driver.shows("Souscrire une offre"))
        assertTrue(driver.screen(), driver.shows("Changer de mobile"))
    }

    @Test
    fun aCancelledAppointmentLeavesTheList() {
        signIn()
        val driver = open("rdv")
        assertTrue(driver.screen(), driver.shows("Boutique Lyon Part-Dieu"))
        driver.row("Boutique Lyon Part-Dieu").performClick()
        driver.settle()
        assertTrue(driver.screen(), driver.current is AppointmentViewActivity)
        assertTrue(driver.screen(), driver.shows("Changer de mobile"))
        driver.click(R.id.detail_item_bt_cancel)
        assertTrue(driver.screen(), driver.current is AppointmentCancelActivity)
        driver.click(R.id.bt_validate)
        println(driver.screen())

        val list = open("rdv")
        assertTrue(list.screen(), list.until { list.texts().none { it.contains("Changer de mobile") } })
    }

    /** The reasons asked for a phone appointment after those of a store one are the phone ones. */
    @Test
    fun theReasonsAreThoseOfTheAskedType() {
        signIn()
        val manager = AppointmentModule.getAppointmentManager()
        fun reasons(type: String): List<Reason>? {
            var loaded: List<Reason>? = null
            manager.getMotif(type).observeForever { if (it is LoadResult.Success) loaded = it.data }
            AppDriver().until { loaded != null }
            return loaded
        }
        assertEquals(2, reasons("STORE")?.size)
        val phone = reasons("PHONE_TEAM")
        assertTrue(phone.toString(), phone!!.none { it.type?.nature == AppointmentNatureType.STORE })
    }

    /** Runs the app until [text] shows (the answers of the stand-ins come in on other threads). */
    private fun AppDriver.shows(text: String) = until { texts().any { it.contains(text) } }

    private fun AppDriver.until(timeoutMillis: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) settle(1_000)
        return done()
    }

    /** The list's row that shows [text]. */
    private fun AppDriver.row(text: String): View {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val list = all(current!!.window.decorView).filterIsInstance<RecyclerView>().first()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> all(row).any { (it as? TextView)?.text?.toString() == text } }
    }

    /** The day count of an appointment runs across the new year: a slot a year ahead is not "today". */
    @Test
    fun daysAreCountedAcrossTheYears() {
        val noon = { y: Int, m: Int, d: Int -> Calendar.getInstance().apply { set(y, m, d, 12, 0, 0) }.timeInMillis }
        assertEquals(1, CommonUtils.daysBetween(noon(2025, Calendar.DECEMBER, 31), noon(2026, Calendar.JANUARY, 1)))
        assertEquals(365, CommonUtils.daysBetween(noon(2026, Calendar.MARCH, 5), noon(2027, Calendar.MARCH, 5)))
    }
}
