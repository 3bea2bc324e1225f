/*
 * Gson-mapped slot holding an optional id and time, whose text form shows only the time.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentSlotsTable(@SerializedName("id")
                                 val id: Int? = null,
                                 @SerializedName("time")
                                 val time: String? = null) : Serializable {

    override fun toString(): String {
        // A null time gives an empty string rather than the text "null".
        return this.time ?: ""
    }
}
