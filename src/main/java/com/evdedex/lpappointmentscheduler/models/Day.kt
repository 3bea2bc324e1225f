package com.evdedex.lpappointmentscheduler.models

import java.util.Calendar

/**
 * A day of the scheduler's calendar; selectable when it has at least one free slot.
 */
class Day(val calendar: Calendar, val isSelectable: Boolean)
