/*
 * Groups a nested Filter, a label and a list of Usage items, all read by Gson and serialized
 * together as one object.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The usages list starts empty rather than null, so it can be appended to right after
 * construction.
 */
data class GeographicalFilter(

        @SerializedName("filter")
        var filter : Filter? = null,
        @SerializedName("label")
        var label : String? = null,
        @SerializedName("usages")
        var usages : MutableList<Usage> = mutableListOf()
) : Serializable
