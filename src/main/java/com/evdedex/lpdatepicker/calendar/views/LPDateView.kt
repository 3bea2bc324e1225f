package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.orange.orangeetmoi.R
import java.util.Calendar

/**
 * A day cell: its number, greyed and not clickable outside the selectable range, bold inside the
 * event range, filled when it is a selected end and tinted when it lies between the ends.
 */
class LPDateView(context: Context) : AppCompatTextView(context), LPIDateView {

    enum class State { DISABLED, SELECTABLE, SELECTED, IN_RANGE }

    var date: Calendar? = null
        private set
    private var listener: LPIDateView.OnDateClickListener? = null

    init {
        gravity = Gravity.CENTER
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setOnClickListener { view ->
            val day = date
            if (day != null && isEnabled) {
                listener?.onDateClicked(view, day.clone() as Calendar)
            }
        }
    }

    override fun setDateClickListener(listener: LPIDateView.OnDateClickListener) {
        this.listener = listener
    }

    /**
     * Shows the given day, or an empty cell for a null one.
     */
    fun bind(day: Calendar?, state: State, isEvent: Boolean) {
        date = day
        text = day?.get(Calendar.DAY_OF_MONTH)?.toString() ?: ""
        isEnabled = day != null && state != State.DISABLED
        setTypeface(null, if (isEvent) Typeface.BOLD else Typeface.NORMAL)
        val textColor = when (state) {
            State.DISABLED -> R.color.lp_datepicker_disabled_date_text
            State.SELECTED -> R.color.lp_datepicker_selected_date_text
            else -> R.color.lp_datepicker_date_text
        }
        setTextColor(ContextCompat.getColor(context, textColor))
        when {
            day == null -> setBackgroundColor(0)
            state == State.SELECTED -> setBackgroundColor(ContextCompat.getColor(context, R.color.lp_datepicker_selected_date_background))
            state == State.IN_RANGE -> setBackgroundColor(ContextCompat.getColor(context, R.color.lp_datepicker_in_range_background))
            else -> setBackgroundColor(0)
        }
    }
}
