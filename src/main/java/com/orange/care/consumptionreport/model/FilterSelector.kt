/*
 * Carries a title and a label mapped from JSON by Gson; either may be null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FilterSelector (
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("label")
        var label: String? = null
): Serializable
