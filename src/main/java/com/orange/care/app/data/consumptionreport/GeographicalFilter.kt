/*
 * Combines a Filter and a label with a list of Usage entries, all read by Gson.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * When the usages key is missing, usages stays an empty list.
 */
data class GeographicalFilter(
        @SerializedName("filter")
        var filter: Filter? = null,
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("usages")
        var usages: List<Usage> = ArrayList()
) : Serializable
