/*
 * Gson model for one time slot, holding each value as a nullable string.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Times and priority stay unparsed strings, so callers must convert them and handle null.
 */
data class TimeSlot(
        @SerializedName("id")
        val id: String?,
        @SerializedName("startTime")
        val startTime: String?,
        @SerializedName("endTime")
        val endTime: String?,
        @SerializedName("bookPriority")
        val bookPriority: String?
): Serializable
