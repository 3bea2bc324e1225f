/*
 * Gson-mapped, serializable schedule holding the offered ScheduleType values, an enable flag and
 * the list of ScheduleSlot entries.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleValue(
        @SerializedName("availableTypes") val availableTypes: ArrayList<ScheduleType>? = null,
        @SerializedName("enable") val enable: Boolean? = false,
        @SerializedName("slots") val slots: ArrayList<ScheduleSlot>? = null):Serializable
