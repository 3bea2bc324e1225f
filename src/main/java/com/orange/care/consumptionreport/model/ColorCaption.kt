/*
 * Holds three nullable strings that Gson fills from the keys included, beyond and outOf; each
 * defaults to null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ColorCaption(
    @SerializedName("included" ) var included : String? = null,
    @SerializedName("beyond"   ) var beyond   : String? = null,
    @SerializedName("outOf"    ) var outOf    : String? = null
): Serializable
