package com.orange.care.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AppointmentModule
import com.google.gson.JsonArray
import com.orange.authentication.manager.ui.click
import com.orange.care.account.ui.appointment.appointmentsview.AppointmentsViewActivity
import com.orange.care.account.ui.appointment.editmotif.AppointmentEditMotifFragment
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** Appointments: moving one to another slot, the onboarding before a booking, the proxy popup. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AppointmentJourneysTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Before
    fun newProcess() = AppointmentModule.cleanAllData()

    private fun open(url: String): AppDriver = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    private fun stored() = standIns.data.getAsJsonObject("customer").getAsJsonObject("appointments")
        .getAsJsonArray("U-001")[0].asJsonObject

    @Test
    fun anAppointmentMovedToAnotherSlotIsStored() {
        signedInDashboardAgain(standIns)
        val before = stored().getAsJsonObject("slot").toString()
        val driver = open("rdv")
        assertTrue(driver.screen(), driver.shows("Boutique Lyon Part-Dieu"))
        driver.row("Boutique Lyon Part-Dieu").performClick()
        driver.settle()
        driver.click(R.id.detail_item_bt_update)
        assertTrue(driver.screen(), driver.current is AppointmentUpdateActivity)
        assertTrue(driver.screen(), driver.shows(" - "))
        driver.clickText(driver.texts().first { it.matches(Regex("\\d\\dh\\d\\d - \\d\\dh\\d\\d")) })
        driver.click(R.id.validerERXBtn)
        assertNotEquals(before, stored().getAsJsonObject("slot").toString())
    }

    /** The success screen, recreated (a rotation), still names the new slot and the contact. */
    @Test
    fun theMovedSlotStaysShownWhenTheScreenIsRecreated() {
        signedInDashboardAgain(standIns)
        val driver = open("rdv")
        assertTrue(driver.screen(), driver.shows("Boutique Lyon Part-Dieu"))
        driver.row("Boutique Lyon Part-Dieu").performClick()
        driver.settle()
        driver.click(R.id.detail_item_bt_update)
        assertTrue(driver.screen(), driver.shows(" - "))
        driver.clickText(driver.texts().first { it.matches(Regex("\\d\\dh\\d\\d - \\d\\dh\\d\\d")) })
        driver.click(R.id.validerERXBtn)
        val shown = driver.texts()
        driver.current!!.recreate()
        assertEquals(shown, driver.settle().texts())
    }

    /** The back end may send an empty reason list: the slots are still offered, for the default duration. */
    @Test
    fun anAppointmentWithAnEmptyReasonListOffersSlots() {
        stored().add("relatedReasons", JsonArray())
        signedInDashboardAgain(standIns)
        val driver = open("rdv")
        assertTrue(driver.screen(), driver.shows("Boutique Lyon Part-Dieu"))
        driver.row("Boutique Lyon Part-Dieu").performClick()
        driver.settle()
        driver.click(R.id.detail_item_bt_update)
        assertTrue(driver.screen(), driver.current is AppointmentUpdateActivity)
        assertTrue(driver.screen(), driver.shows(" - "))
    }

    @Test
    fun theOnboardingLeadsToTheBooking() {
        signedInDashboardAgain(standIns)
        val driver = open("rdv/creation-sc?natureAppointmentType=STORE")
        assertTrue(driver.opened.toString(), driver.opened.contains(AppointmentOnboardingActivity::class.java.name))
        assertTrue(driver.screen(), driver.current is AppointmentOnboardingActivity)
        driver.click(R.id.appointment_onboarding_bt_start)
        assertTrue(driver.screen(), driver.current is AppointmentsViewActivity)
    }

    @Test
    fun theProxyInformationOpensThePopup() {
        signedInDashboardAgain(standIns)
        val driver = open("rdv/creation?advCode=ADV-0451")
        assertTrue(driver.screen(), driver.current is StoreAppointmentActivity)
        driver.click(R.id.ob1_information_banner_bt_action)
        assertTrue(driver.screen(), driver.current is AppointmentPopupActivity)
        driver.click(R.id.closeButton)
        assertTrue(driver.screen(), driver.current is StoreAppointmentActivity)
    }

    /** A reason without a related reason leaves an empty list: the motif step asks for a reason again. */
    @Test
    fun aReasonWithoutRelatedReasonIsAskedFor() {
        signedInDashboardAgain(standIns)
        val driver = open("rdv/creation?advCode=ADV-0451")
        assertTrue(driver.screen(), driver.current is StoreAppointmentActivity)
        AppointmentModule.appointmentManager.currentAppointment.apply {
            relatedReasons = mutableListOf()
            customerNotes = mutableListOf("Je change de forfait")
        }
        (driver.current as StoreAppointmentActivity).renderStep(1)
        driver.settle()
        driver.click(R.id.validateButton)
        assertTrue(driver.screen(), driver.texts().contains("Motif required error"))
        assertTrue(driver.screen(), (driver.current as StoreAppointmentActivity).supportFragmentManager.fragments.any { it is AppointmentEditMotifFragment })
    }

    private fun AppDriver.shows(text: String): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (texts().none { it.contains(text) } && System.currentTimeMillis() < end) settle(1_000)
        return texts().any { it.contains(text) }
    }

    private fun AppDriver.row(text: String): View {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val list = all(current!!.window.decorView).filterIsInstance<RecyclerView>().first()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> all(row).any { (it as? TextView)?.text?.toString() == text } }
    }
}
