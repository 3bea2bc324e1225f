/*
 * Gson-mapped, serializable model of one schedule slot: begin and end strings, a ScheduleType, and
 * either a single day or a list of days.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleSlot(
        @SerializedName("id") var id: String? = null,
        @SerializedName("begin") val begin: String? = null,
        @SerializedName("end") val end: String? = null,
        @SerializedName("type") val type: ScheduleType? = null,
        @SerializedName("day") val day: ScheduleDay? = null,
        @SerializedName("days") val days: ArrayList<ScheduleDay>? = null
) : Serializable
