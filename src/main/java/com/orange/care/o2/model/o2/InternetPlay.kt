/*
 * Gson-mapped, serializable flags for which services a subscription includes, with a check for
 * exactly one.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * InternetPlay
 */
data class InternetPlay(
        @SerializedName("internet") var internet: Boolean? = false,
        @SerializedName("tv") var tv: Boolean? = false,
        @SerializedName("connectedHome") var connectedHome: Boolean? = false,
        @SerializedName("phone") var phone: Boolean? = false
) : Serializable {
    /**
     * A null flag counts as false. For example, internet true, tv null and the rest false give a
     * count of 1, so the result is true.
     */
    fun isMonoPlay(): Boolean = listOf(internet == true, tv == true, connectedHome == true, phone == true).count { it } == 1
}
