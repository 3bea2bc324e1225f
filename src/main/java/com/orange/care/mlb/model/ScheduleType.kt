/*
 * Enumerates the schedule types that slots and schedule values refer to.
 */
package com.orange.care.mlb.model

enum class ScheduleType {
    STANDBY, WIFI, INTERNET }
