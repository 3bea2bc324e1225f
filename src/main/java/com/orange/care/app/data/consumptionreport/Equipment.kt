/*
 * Equipment read by Gson: an id, a FilterSelector, a label and GeographicalFilter entries, plus
 * two selection fields without a SerializedName annotation.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Equipment () : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("filterSelector")
    var filterSelector: FilterSelector? = null

    @SerializedName("noConsumptionLabel")
    var noConsumptionLabel: String? = null

    @SerializedName("geographicalFilters")
    var geographicalFilters: MutableList<GeographicalFilter> = mutableListOf()

    /**
     * Gson still maps these two by field name, and they stay null until set.
     */
    var selectedFilter: GeographicalFilter? = null
    var selectedUsageCode: String? = null

}
