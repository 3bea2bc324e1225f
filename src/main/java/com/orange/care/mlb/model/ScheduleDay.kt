/*
 * Names the seven weekdays; ordinals run from Monday at 0 to Sunday at 6.
 */
package com.orange.care.mlb.model

enum class ScheduleDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
