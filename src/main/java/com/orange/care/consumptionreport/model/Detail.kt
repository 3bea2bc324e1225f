/*
 * Holds one section of a consumption report as parsed from JSON: text labels, an Average, three
 * Rate figures, bill lines and carbon data. It is Serializable.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so Gson can build it through the no-argument constructor;
 * billDetails then stays an empty list when its key is absent.
 */
data class Detail(
        @SerializedName("information") var information: String? = null,
        @SerializedName("noConsumptionLabel") var noConsumptionLabel: String? = null,
        @SerializedName("average") var average: Average? = null,
        @SerializedName("included") var included: Rate? = null,
        @SerializedName("beyond") var beyond: Rate? = null,
        @SerializedName("outOf") var outOf: Rate? = null,
        @SerializedName("billDetails") var billDetails: List<BillDetail> = ArrayList(),
        @SerializedName("label") var label: String? = null,
        @SerializedName("carbonVolume") var carbonVolume: Int? = null,
        @SerializedName("carbonUnit") var carbonUnit: String? = null
) : Serializable
