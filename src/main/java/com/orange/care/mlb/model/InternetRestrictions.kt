/*
 * Holds one device's restriction settings: schedule and permanent flags, an active flag, and one
 * or more schedule slots.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Only scheduleEnable and isPermanentRestrictionsActive are var and can change in place; equals
 * still compares all six fields, and copy shares the same slots list.
 */
data class InternetRestrictions(
        @SerializedName("deviceId")
        val id: String? = null,
        @SerializedName("scheduleEnable")
        var scheduleEnable: Boolean? = null,
        @SerializedName("isPermanentRestrictionsActive")
        var isPermanentRestrictionsActive: Boolean? = null,
        @SerializedName("isRestrictionsActive")
        val isRestrictionsActive: Boolean? = null,
        @SerializedName("slot")
        val slot: ScheduleSlot? = null,
        @SerializedName("slots")
        val slots: ArrayList<ScheduleSlot>? = null
) : Serializable
