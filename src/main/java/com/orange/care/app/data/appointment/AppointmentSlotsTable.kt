/*
 * Maps one slot's id and time.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentSlotsTable(
    @SerializedName("id")
    val id: Int,
    @SerializedName("time")
    val time: String
) : Serializable {

    /**
     * Returns only the time, so the slot shows as its time string wherever it is turned into text.
     */
    override fun toString(): String {
        return time
    }
}
