/*
 * Shows a calendar date picker configured by a CalendarInitInfo taken from the launching Intent,
 * and returns the chosen dates as epoch seconds. If that extra is absent or unreadable, the
 * activity cancels at once; otherwise setupCalendar fills the month and year spinners and wires
 * them to the calendar view. The spinners, the calendar's page listener and currentDate form a
 * loop: each spinner edits currentDate and moves the calendar, and a page change copies the date
 * back and reselects both spinners. The range listener stores the picked dates, which the confirm
 * button returns.
 */
package com.evdedex.lpdatepicker

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.orange.orangeetmoi.R
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes
import databinding.ActivityDatePickerBinding
import datepicker.DateRangeListener
import datepicker.SingleDateListener
import app.res.CalendarHelper
import java.util.Calendar

class DatePickerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDatePickerBinding
    /**
     * Dates last reported by the range listener, in whole seconds; both stay null until a date is
     * picked.
     */
    private var startDateSeconds: Long? = null
    private var endDateSeconds: Long? = null
    /**
     * These lists back the spinner adapters and are cleared and refilled in place, followed by
     * notifyDataSetChanged, so they must stay the same list instances.
     */
    private val years = mutableListOf<Int>()
    private val months = mutableListOf<String>()
    private var dateFormat: String = ""
    /**
     * Date shown by the calendar view, shared by both spinner listeners and the page listener.
     */
    private lateinit var currentDate: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a readable CalendarInitInfo, the activity finishes with RESULT_CANCELED before
        // any view is set up.
        if (intent.hasExtra(EXTRA_CALENDAR_INIT_INFO)) {
            val calendarInitInfo =
                intent.getParcelableExtra<CalendarInitInfo>(EXTRA_CALENDAR_INIT_INFO)
            if (calendarInitInfo == null) {
                cancel()
                return
            }
            setupCalendar(calendarInitInfo)
        } else {
            cancel()
        }
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun setupCalendar(calendarInitInfo: CalendarInitInfo) {
        dateFormat = calendarInitInfo.dateFormat
        binding.tvHeader.text = calendarInitInfo.title
        val minDate = CalendarHelper.createCalendar(calendarInitInfo.minDate)
        val maxDate = CalendarHelper.createCalendar(calendarInitInfo.maxDate)
        // Cloned so that spinner edits to currentDate leave minDate intact for the range checks
        // below.
        currentDate = minDate.clone() as Calendar

        val monthNames = CalendarHelper.getMonthNames(this)

        months.addAll(
            CalendarHelper.getMonthsInRange(
                minDate,
                maxDate,
                currentDate,
                this
            )
        )

        val simpleAdapterMonths = ArrayAdapter(this, R.layout.spinner_item, months)
        binding.spMonth.adapter = simpleAdapterMonths
        binding.spMonth.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner holds month labels, so the chosen label is mapped back to a
                // Calendar.MONTH index through the full list of month names.
                val monthNameIndex = monthNames.indexOf(months[position])
                val dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH)
                // The day is parked at 1 before the month changes, so a 31 moved to February does
                // not roll into March; the old day is then restored, clamped to the month's
                // length, so 31 becomes 28 or 29.
                currentDate.set(Calendar.DAY_OF_MONTH, 1)
                currentDate.set(Calendar.MONTH, monthNameIndex)
                currentDate.set(
                    Calendar.DAY_OF_MONTH,
                    minOf(dayOfMonth, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH))
                )
                binding.calendarView.setCurrentMonth(currentDate)
            }
        }

        years.addAll(CalendarHelper.getYearsInRange(minDate, maxDate))

        val simpleAdapterYears = ArrayAdapter(
            this,
            R.layout.spinner_item,
            years
        )

        binding.spYear.adapter = simpleAdapterYears
        binding.spYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Changing only the year can push currentDate outside the allowed range; for
                // example, with minDate in June 2020, picking 2020 while March is shown lands
                // before minDate, and the whole date snaps to minDate.
                currentDate.set(Calendar.YEAR, years[position])
                // adjust month if it is out of range
                var rangeState = IN_RANGE
                if (currentDate.before(minDate)) {
                    currentDate = minDate.clone() as Calendar
                    rangeState = BEFORE_MIN
                } else if (currentDate.after(maxDate)) {
                    currentDate = maxDate.clone() as Calendar
                    rangeState = AFTER_MAX
                }
                // The month list is rebuilt from the clamped currentDate, so this must follow the
                // clamp above.
                months.clear()
                months.addAll(
                    CalendarHelper.getMonthsInRange(
                        minDate,
                        maxDate,
                        currentDate,
                        this@DatePickerActivity
                    )
                )

                binding.calendarView.setCurrentMonth(currentDate)
                // A clamp to minDate selects the first entry and a clamp to maxDate selects the
                // last; otherwise the entry is found by currentDate's formatted month name.
                when (rangeState) {
                    BEFORE_MIN -> {
                        binding.spMonth.setSelection(0)
                    }
                    AFTER_MAX -> {
                        binding.spMonth.setSelection(months.lastIndex)
                    }
                    else -> {
                        binding.spMonth.setSelection(
                            months.indexOf(
                                CalendarHelper.formatMonthName(
                                    currentDate,
                                    this@DatePickerActivity
                                )
                            )
                        )
                    }
                }
                // Tells the month spinner that its list was cleared and refilled.
                simpleAdapterMonths.notifyDataSetChanged()
            }
        }

        with(binding.calendarView) {
            this.setRangeDate(minDate, maxDate)
            this.setEventDate(minDate, maxDate)
            this.setCurrentMonth(minDate)

            this.setSelectMode(LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE)
            this.setSelectMode(
                when (calendarInitInfo.selectionType) {
                    Type.RANGE -> {
                        LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE
                    }
                    else -> {
                        LPICalendarStyleAttributes.DateSelectionMode.SINGLE
                    }
                }
            )

            // Only onDateRangeChanged reacts: it reveals the bottom summary and records both
            // dates, and in RANGE mode it also shows and fills the end-date views and the arrow.
            this.setCalendarListener(object : DateRangeListener {
                override fun onStartDateChanged(startDate: Calendar) {
                }

                override fun onDateRangeChanged(startDate: Calendar, endDate: Calendar) {
                    binding.bottomWrapper.visibility = View.VISIBLE
                    // Integer division drops the milliseconds; for example, 1500 ms becomes 1
                    // second.
                    startDateSeconds = startDate.timeInMillis / 1000
                    endDateSeconds = endDate.timeInMillis / 1000
                    if (calendarInitInfo.selectionType == Type.RANGE) {
                        binding.tvEndDate.visibility = View.VISIBLE
                        binding.tvEndDayOfWeek.visibility = View.VISIBLE
                        binding.imgArrow.visibility = View.VISIBLE

                        binding.tvStartDate.let {
                            it.text = CalendarHelper.formatDate(
                                startDate,
                                getString(R.string.lp_datepicker_date_text_format),
                                this@DatePickerActivity
                            )
                        }
                        binding.tvStartDayOfWeek.text =
                            CalendarHelper.formatWeekdayName(startDate, this@DatePickerActivity)

                        binding.tvEndDate.text =
                            CalendarHelper.formatDate(
                                endDate,
                                getString(R.string.lp_datepicker_date_text_format),
                                this@DatePickerActivity
                            )
                        binding.tvEndDayOfWeek.text =
                            CalendarHelper.formatWeekdayName(endDate, this@DatePickerActivity)
                    } else {
                        // In single mode only the start views are filled and centred horizontally;
                        // the end-date views are not made visible here.
                        binding.tvStartDate.gravity = Gravity.CENTER_HORIZONTAL
                        binding.tvStartDayOfWeek.gravity = Gravity.CENTER_HORIZONTAL
                        binding.tvStartDate.text = CalendarHelper.formatDate(
                            startDate,
                            getString(R.string.lp_datepicker_date_text_format),
                            this@DatePickerActivity
                        )
                        binding.tvStartDayOfWeek.text =
                            CalendarHelper.formatWeekdayName(startDate, this@DatePickerActivity)
                    }
                }
            })

            // Receives the date the calendar moved to; copying it into currentDate and reselecting
            // both spinners keeps them matching the visible page.
            this.setOnPageChangeListener(object : SingleDateListener {
                override fun onDateSelected(date: Calendar) {
                    // The year is compared before currentDate is overwritten, and the month list
                    // is rebuilt only when the year differs.
                    val isYearChanged = date.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)
                    currentDate = date.clone() as Calendar
                    if (isYearChanged) {
                        months.clear()
                        months.addAll(
                            CalendarHelper.getMonthsInRange(
                                minDate,
                                maxDate,
                                currentDate,
                                this@DatePickerActivity
                            )
                        )

                    }
                    binding.spMonth.setSelection(
                        months.indexOf(
                            CalendarHelper.formatMonthName(
                                currentDate,
                                this@DatePickerActivity
                            )
                        )
                    )
                    simpleAdapterMonths.notifyDataSetChanged()
                    // Selecting a spinner item programmatically can fire that spinner's
                    // onItemSelected handler, which writes currentDate and calls setCurrentMonth
                    // again.
                    binding.spYear.setSelection(
                        years.indexOf(
                            currentDate.get(
                                Calendar.YEAR
                            )
                        )
                    )
                    simpleAdapterYears.notifyDataSetChanged()
                }
            })
        }
        binding.btnCancel.setOnClickListener {
            cancel()
        }
        binding.btnConfirm.setOnClickListener {
            // Confirming returns RESULT_OK only when the calendar reports both a start and an end
            // date; the seconds are added to the launching Intent, which is sent back as the
            // result data.
            if (binding.calendarView.startDate != null && binding.calendarView.endDate != null) {
                intent.putExtra(EXTRA_RESULT_START_DATE_IN_SECONDS, startDateSeconds)
                intent.putExtra(EXTRA_RESULT_END_DATE_IN_SECONDS, endDateSeconds)
                setResult(RESULT_OK, intent)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    companion object {
        /**
         * Keys for the input CalendarInitInfo extra and for the two result extras holding Long
         * epoch seconds.
         */
        const val EXTRA_CALENDAR_INIT_INFO = "CALENDAR_INIT_INFO"
        const val EXTRA_RESULT_START_DATE_IN_SECONDS = "RESULT_START_DATE_IN_SECONDS"
        const val EXTRA_RESULT_END_DATE_IN_SECONDS = "RESULT_END_DATE_IN_SECONDS"

        // where the current date ended up after picking a year
        private const val IN_RANGE = 0
        private const val BEFORE_MIN = 1
        private const val AFTER_MAX = 2
    }
}
