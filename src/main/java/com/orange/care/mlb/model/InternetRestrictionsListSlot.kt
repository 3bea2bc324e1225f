/*
 * Gson-mapped restriction state holding one schedule slot and a slot list; every field is nullable
 * and defaults to null.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON key deviceId is read into id; only scheduleEnable and isPermanentRestrictionsActive can
 * change after construction.
 */
data class InternetRestrictionsListSlot(
    @SerializedName("deviceId") val id: String? = null,
    @SerializedName("scheduleEnable") var scheduleEnable: Boolean? = null,
    @SerializedName("isPermanentRestrictionsActive") var isPermanentRestrictionsActive: Boolean? = null,
    @SerializedName("isRestrictionsActive") val isRestrictionsActive: Boolean? = null,
    @SerializedName("slot") val slot: ScheduleSlot? = null,
    @SerializedName("slots") val slots: ArrayList<ScheduleSlot>? = null
) : Serializable
