package conversation2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.conversation.AppointmentSchedulerHandler
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.evdedex.lpdatepicker.CalendarInitInfo
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.google.gson.JsonObject
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns
import java.util.Calendar

/**
 * The date picker and the appointment scheduler of the conversation screen, opened through the
 * screen's own entry points (ContentActionListener.openDatePicker, AppointmentSchedulerHandler with
 * the screen as its AppointmentListener), as a structured-content action of the agent asks for
 * them: the date picked and the slot confirmed go to the chat service as the consumer's messages,
 * with their metadata.
 */
@RunWith(RobolectricTestRunner::class)
class DateAndAppointmentInChatTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun stored(type: String): JsonObject? = synchronized(standIns.data) {
        standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
            .map { it.asJsonObject }.lastOrNull { m -> m.getAsJsonArray("metadata")?.any { it.asJsonObject.get("type")?.asString == type } == true }
    }

    private fun day(offset: Int, hour: Int = 0): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, offset)
    }

    @Test
    fun pickedDateAndConfirmedSlotAreSentToTheAgent() {
        val brand = standIns.data.getAsJsonObject("chat").get("brandId").asString
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = brand
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Bonjour Claire, je suis Léa. Je vérifie votre ligne.") }
        val screen = driver.current as FragmentActivity
        val conversation = screen.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().first()

        // The date picker: one day picked and confirmed.
        conversation.openDatePicker(CalendarInitInfo("single", "Quel jour ?", day(1).timeInMillis, day(30).timeInMillis, "dd/MM/yyyy"))
        driver.settle()
        val picker = driver.current!!
        picker.findViewById<LPDateRangeCalendarView>(R.id.calendarView).onDateSelected(day(3))
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        driver.settle().waitUntil { stored("datePickerResponse") != null }
        val date = stored("datePickerResponse")!!
        assertEquals(day(3).timeInMillis / 1000, date.getAsJsonArray("metadata")[0].asJsonObject.get("start").asLong)

        // The appointment scheduler: the offered slots show, one is chosen and confirmed.
        val start = day(2, 10).timeInMillis / 1000
        val slots = JSONObject().put("type", "scheduleSlotList").put("title", "Rendez-vous technicien").put("slots", JSONArray()
            .put(JSONObject().put("id", "slot-1").put("start", start).put("end", start + 3600).put("title", "Visite technicien"))
            .put(JSONObject().put("id", "slot-2").put("start", start + 7200).put("end", start + 10800).put("title", "Visite technicien")))
        AppointmentSchedulerHandler(screen, brand, conversation).loadAppointmentScheduler(slots)
        driver.settle()
        assertTrue(driver.texts().contains("Rendez-vous technicien"))
        val list = views(screen.window.decorView).first { it.id == R.id.appointmentList } as RecyclerView
        list.getChildAt(0).performClick()
        views(screen.window.decorView).first { it.id == R.id.buttonConfirm }.performClick()
        driver.settle().waitUntil { stored("scheduleSlot") != null }
        val slot = stored("scheduleSlot")!!.getAsJsonArray("metadata")[0].asJsonObject
        assertEquals("slot-1", slot.get("id").asString)
        assertEquals(start, slot.get("start").asLong)
    }
}
