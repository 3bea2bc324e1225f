package datepicker

import android.view.View
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView
import com.evdedex.lpdatepicker.calendar.views.LPIDateView
import java.util.Calendar

class DateRangeClickListener(val monthView: LPDateRangeMonthView) : LPIDateView.OnDateClickListener {

    override fun onDateClicked(view: View, selectedDate: Calendar) {
        // Selection is forwarded to the month view only when the calendar is editable; otherwise
        // the click is ignored.
        if (monthView.calendarStyleAttr.isEditable) {
            monthView.onDateSelected(selectedDate)
        }
    }
}
