package app.conversation

import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import com.orange.orangeetmoi.R
import conversation2.AppointmentListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * What the conversation's scheduler handler does with an agent's slot list it can't show: none
 * offered, or content that is no slot list. The screen is told nothing; the consumer sees why.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentSchedulerHandlerTest {

    private var shown: EvtaRixInfo? = null
    private val screen = object : AppointmentListener {
        override fun onAppointmentScheduled(info: EvtaRixInfo) { shown = info }
        override fun onAppointmentCancelled() {}
    }

    @Test
    fun slotListsThatCantBeShown() {
        val app = RuntimeEnvironment.getApplication()
        val handler = AppointmentSchedulerHandler(app, "81234567", screen)

        handler.loadAppointmentScheduler(JSONObject().put("type", "scheduleSlotList").put("slots", JSONArray()))
        assertEquals(app.getString(R.string.lp_appointment_no_slots), ShadowToast.getTextOfLatestToast())

        handler.loadAppointmentScheduler(JSONObject().put("type", "datePicker"))
        assertEquals(app.getString(R.string.lp_appointment_load_error), ShadowToast.getTextOfLatestToast())
        assertNull(shown)
    }
}
