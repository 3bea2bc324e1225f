/*
 * Holds one alias for a destination: destination and country codes plus a description. All three
 * are nullable strings that Gson maps from matching JSON keys.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2Synonym(
    @SerializedName("destinationCode")
    val destinationCode: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("aliasDescription")
    val aliasDescription: String? = null
) : Serializable
