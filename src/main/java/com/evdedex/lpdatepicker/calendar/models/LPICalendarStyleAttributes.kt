package com.evdedex.lpdatepicker.calendar.models

/**
 * How the date range calendar lets the user pick dates.
 */
interface LPICalendarStyleAttributes {

    enum class DateSelectionMode {
        /** One date: a tap picks it as both start and end. */
        SINGLE,
        /** A start date, then an end date on or after it. */
        FREE_RANGE
    }

    /** Whether a tap on a date changes the selection. */
    val isEditable: Boolean

    var dateSelectionMode: DateSelectionMode
}
