/*
 * Orders schedule slots by ScheduleHelper.toSecondsOfDay of each begin, smallest first, with equal
 * values comparing as zero.
 */
package com.orange.care.mlb.ui.zenlania.schedule.day

import app.schedule2.ScheduleHelper
import com.orange.care.mlb.model.ScheduleSlot

class SlotBeginComparator : Comparator<ScheduleSlot> {
    override fun compare(first: ScheduleSlot, second: ScheduleSlot): Int {
        return compareValues(
            ScheduleHelper.toSecondsOfDay(first.begin),
            ScheduleHelper.toSecondsOfDay(second.begin)
        )
    }
}
