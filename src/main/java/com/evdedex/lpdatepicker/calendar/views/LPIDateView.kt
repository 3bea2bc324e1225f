package com.evdedex.lpdatepicker.calendar.views

import android.view.View
import java.util.Calendar

/**
 * One day cell of a month page.
 */
interface LPIDateView {

    /** Tells where a tap on a day cell goes. */
    interface OnDateClickListener {
        fun onDateClicked(view: View, selectedDate: Calendar)
    }

    fun setDateClickListener(listener: OnDateClickListener)
}
