/*
 * Holds one usage offer for a destination, read by Gson from JSON keys with the same names. Every
 * field is nullable and defaults to null, so a Kotlin caller may leave any of them out. Being
 * Serializable, the whole object can be passed as one value.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2DestinationUsageOfferInfo(
    @SerializedName("included")
    val included: Boolean? = null,
    @SerializedName("value")
    val value: Int? = null,
    @SerializedName("unitValue")
    val unitValue: String? = null,
    @SerializedName("limitation")
    val limitation: String? = null,
    @SerializedName("additionalInfo")
    val additionalInfo: String? = null,
    @SerializedName("connectionCost")
    val connectionCost: Int? = null,
    //[ "Mobiles", "Fixes" ]
    @SerializedName("targetSupports")
    val targetSupports: List<String>? = null
) : Serializable {
    /**
     * String constants; the two SUPPORT values are the same strings as the targetSupports entries
     * noted above.
     */
    companion object {
        const val SUPPORT_LANDLINE = "Fixes"
        const val SUPPORT_MOBILE = "Mobiles"
        const val FAIR_USE = "Fair use"
        const val BLOCKED = "Blocked"
    }
}
