package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model Class Handling the response from the Time Slots API
 */
data class FreeSlotResponse(@SerializedName("slots")
                            val slots : ArrayList<DaySlot>?) : Serializable {

    // Keeps only the days that have at least one time slot
    fun reducePhone(): List<DaySlot>? {
        // Days whose times list is null or empty are dropped; returns null when slots itself is
        // null.
        return slots?.filter {
            !it.times.isNullOrEmpty()
        }
    }

    // Returns all days unchanged
    fun reduceStore(): List<DaySlot>? {
        return slots
    }
}
