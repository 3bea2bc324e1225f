/*
 * Serializable Gson model with the same included, beyond and outOf keys as ColorCaption, plus an
 * other key.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field starts from a fixed string default unless a value is passed in.
 */
data class ColorValue(
    @SerializedName("included" ) var included : String? = "32C832",
    @SerializedName("beyond"   ) var beyond   : String? = "FFCC00",
    @SerializedName("outOf"    ) var outOf    : String? = "DC3C14",
    @SerializedName("other"    ) var other    : String? = "527EBD"
): Serializable
