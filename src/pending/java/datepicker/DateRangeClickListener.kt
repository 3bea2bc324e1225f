package datepicker

import android.view.View
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView
import com.evdedex.lpdatepicker.calendar.views.LPIDateView
import java.util.Calendar

class DateRangeClickListener(val monthView: LPDateRangeMonthView) : LPIDateView.b_2 {

    override fun a(view: View, selectedDate: Calendar) {
        // Selection is forwarded to the month view only when the condition from its a() accessor
        // holds; otherwise the click is ignored.
        if (LPDateRangeMonthView.a(monthView).e()) {
            LPDateRangeMonthView.b(monthView, selectedDate)
        }
    }
}
