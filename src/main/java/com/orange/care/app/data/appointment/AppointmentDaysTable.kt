/*
 * Maps one day's date and its list of time slots.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentDaysTable(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("slots")
    var slots: List<AppointmentSlotsTable>? = null
) : Serializable {
    /**
     * True only when date is set and slots is non-empty; an empty slots list gives false.
     */
    fun isValid() = this.date != null && this.slots != null && this.slots.isNullOrEmpty().not()
}
