/*
 * Gson-mapped detail block that pairs text labels with an Average, three Rate values under
 * included, beyond and outOf, and BillDetail entries.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * billDetails defaults to an empty list, so it can be iterated without a null check when the key
 * is missing.
 */
data class Detail(
    @SerializedName("information")
    var information: String? = null,

    @SerializedName("noConsumptionLabel")
    var noConsumptionLabel: String? = null,

    @SerializedName("average")
    var average: Average? = null,

    @SerializedName("included")
    var included: Rate? = null,

    @SerializedName("beyond")
    var beyond: Rate? = null,

    @SerializedName("outOf")
    var outOf: Rate? = null,

    @SerializedName("billDetails")
    var billDetails: MutableList<BillDetail> = ArrayList<BillDetail>()
) : Serializable
