package ams.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView
import com.evdedex.lpdatepicker.DatePickerActivity
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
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
 * An agent's structured content with two buttons: "datePicker" opens the date picker, and
 * "scheduleSlotList" the appointment scheduler, in the conversation; the day picked and the slot
 * confirmed reach the chat service as the consumer's messages, with their metadata.
 */
@RunWith(RobolectricTestRunner::class)
class StructuredContentButtonsTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    private fun messages() = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")

    private fun stored(type: String): JsonObject? = synchronized(standIns.data) {
        messages().map { it.asJsonObject }.lastOrNull { m -> m.getAsJsonArray("metadata")?.any { it.asJsonObject.get("type")?.asString == type } == true }
    }

    private fun day(offset: Int, hour: Int = 0): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, offset)
    }

    @Test
    fun buttonsOpenTheDatePickerAndTheScheduler() {
        val start = day(2, 10).timeInMillis / 1000
        val card = """{"type":"vertical","elements":[{"type":"text","text":"Quand passer chez vous ?"},
            {"type":"button","title":"Choisir une date","click":{"actions":[{"type":"datePicker","title":"Quel jour ?",
              "minDate":${day(1).timeInMillis},"maxDate":${day(30).timeInMillis},"dateFormat":"dd/MM/yyyy"}]}},
            {"type":"button","title":"Prendre rendez-vous","click":{"actions":[{"type":"scheduleSlotList","title":"Rendez-vous technicien",
              "slots":[{"id":"slot-1","start":$start,"end":${start + 3600},"title":"Visite technicien"}]}]}}]}"""
        messages().add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "agent"); addProperty("ts", System.currentTimeMillis())
            add("content", JsonParser.parseString(card))
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        driver.waitUntil(20) { driver.texts().contains("Choisir une date") }
        val screen = driver.current!!

        // The date picker: the button opens it, one day is picked and confirmed.
        driver.clickText("Choisir une date")
        val picker = driver.current!!
        assertTrue(picker is DatePickerActivity)
        picker.findViewById<LPDateRangeCalendarView>(R.id.calendarView).onDateSelected(day(3))
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        driver.settle().waitUntil { stored("datePickerResponse") != null }
        assertEquals(day(3).timeInMillis / 1000, stored("datePickerResponse")!!.getAsJsonArray("metadata")[0].asJsonObject.get("start").asLong)

        // The scheduler: back at the card, the other button shows the slots; the first is confirmed.
        views(screen.window.decorView).filterIsInstance<ChatMessageListRecyclerView>().first().scrollToPosition(2)
        driver.settle().clickText("Prendre rendez-vous")
        assertTrue(driver.texts().contains("Rendez-vous technicien"))
        (views(screen.window.decorView).first { it.id == R.id.appointmentList } as RecyclerView).getChildAt(0).performClick()
        views(screen.window.decorView).first { it.id == R.id.buttonConfirm }.performClick()
        driver.settle().waitUntil { stored("scheduleSlot") != null }
        assertEquals("slot-1", stored("scheduleSlot")!!.getAsJsonArray("metadata")[0].asJsonObject.get("id").asString)
    }
}
