/*
 * Gson-mapped day of time slots, with an optional end day.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Times has no default, so Kotlin callers must pass it explicitly, even as null.
 */
data class DaySlot (
    @SerializedName("day") val day : String? = null,
    @SerializedName("dayEnd") var dayEnd : String? = null,
    @SerializedName("times") val times : ArrayList<TimeSlot>?
): Serializable
