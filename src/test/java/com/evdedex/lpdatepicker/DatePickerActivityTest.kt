package com.evdedex.lpdatepicker

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.orange.orangeetmoi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DatePickerActivityTest {

    private fun day(year: Int, month: Int, dayOfMonth: Int): Calendar =
        Calendar.getInstance().apply {
            clear()
            set(year, month, dayOfMonth)
        }

    @Test
    fun picksARangeAndReturnsItInSeconds() {
        val min = day(2026, Calendar.MARCH, 1)
        val max = day(2026, Calendar.JUNE, 30)
        val intent = Intent(RuntimeEnvironment.getApplication(), DatePickerActivity::class.java)
            .putExtra(DatePickerActivity.EXTRA_CALENDAR_INIT_INFO,
                CalendarInitInfo("range", "When?", min.timeInMillis, max.timeInMillis, "dd/MM/yyyy"))
        val activity = Robolectric.buildActivity(DatePickerActivity::class.java, intent).setup().get()

        val calendar = activity.findViewById<LPDateRangeCalendarView>(R.id.calendarView)
        // A date before the range can't be picked.
        calendar.onDateSelected(day(2026, Calendar.FEBRUARY, 20))
        assertEquals(null, calendar.startDate)
        calendar.onDateSelected(day(2026, Calendar.MARCH, 10))
        calendar.onDateSelected(day(2026, Calendar.MARCH, 12))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomWrapper).visibility)

        activity.findViewById<View>(R.id.btnConfirm).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(day(2026, Calendar.MARCH, 10).timeInMillis / 1000,
            result.resultIntent.getLongExtra(DatePickerActivity.EXTRA_RESULT_START_DATE_IN_SECONDS, -1))
        assertEquals(day(2026, Calendar.MARCH, 12).timeInMillis / 1000,
            result.resultIntent.getLongExtra(DatePickerActivity.EXTRA_RESULT_END_DATE_IN_SECONDS, -1))
    }
}
