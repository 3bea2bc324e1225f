package com.evdedex.lpappointmentscheduler.models

/**
 * Seven consecutive days, starting on the first day of the week of the device's locale.
 */
class Week(val days: List<Day>)
