/*
 * Describes one equipment line with its filter selector and geographical filters, plus two
 * unannotated fields for a selected filter and usage code.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * selectedFilter and selectedUsageCode have no SerializedName, so Gson maps them under their field
 * names; geographicalFilters defaults to an empty list.
 */
data class Equipment(
        @SerializedName("id") var id: String? = null,
        @SerializedName("noConsumptionLabel") var noConsumptionLabel: String? = null,
        @SerializedName("lineNumber") var lineNumber: String? = null,
        @SerializedName("filterSelector") var filterSelector: FilterSelector? = null,
        @SerializedName("geographicalFilters") var geographicalFilters: List<GeographicalFilter> = ArrayList(),

        var selectedFilter: GeographicalFilter? = null,
        var selectedUsageCode: String? =null): Serializable
