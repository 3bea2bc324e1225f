/*
 * Holds one Gson-read opening interval.
 */
package com.orange.care.rdv.model.store

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OpenedTime(
        @SerializedName("from") val from: String? = null,
        @SerializedName("to") val to: String? = null
) : Serializable {

    /**
     * Returns empty if either bound is null or empty, else both bounds minus their first
     * character, so "x9" and "x12" give "9-12".
     */
    fun getTimeSlot(): String {
        val fromTime = from
        val toTime = to
        return if (fromTime.isNullOrEmpty() || toTime.isNullOrEmpty()) "" else "${fromTime.substring(1)}-${toTime.substring(1)}"
    }
}
