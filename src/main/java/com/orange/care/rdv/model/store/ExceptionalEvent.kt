/*
 * Holds a Gson-mapped, serializable store event whose type, comment and dates are optional strings
 * defaulting to null.
 */
package com.orange.care.rdv.model.store

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExceptionalEvent(
        @SerializedName("type")  val type: String? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("startDate")  val startDate: String? = null,
        @SerializedName("endDate")  val endDate: String? = null
) : Serializable {
    /**
     * Gives each event kind a string id; the type field itself stays a plain String.
     */
    enum class Type(val id: String) {
        OPENING("opening"),
        RENOVATION("renovation"),
        CLOSURE("closure"),
        PERMANENT_CLOSURE("permanentClosure")
    }
}
