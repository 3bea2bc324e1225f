/*
 * Gson-mapped, serializable second level of a nested bill breakdown: it holds an optional,
 * reassignable list of level-three nodes plus title, date, amount and flag fields. Its two date
 * methods pass the raw date strings to the shared CommonUtils formatter.
 */
package com.orange.care.bill.model.bill.zoom

import app.common3.CommonUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AggregationLevel2(
    @SerializedName("aggregationLevel3") var aggregationLevel3: ArrayList<AggregationLevel3>?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("titleDetail") val titleDetail: String?,
    @SerializedName("accessibleTitleDetail") val accessibleTitleDetail: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("includingTaxesAmount") val includingTaxesAmount: Int? = 0,
    @SerializedName("flag") val flag: String? = null
) : Serializable {
    fun endDateFormatted(): String {
        return CommonUtils.instance.formatShortDate(endDate)
    }

    fun startDateFormatted(): String {
        return CommonUtils.instance.formatShortDate(startDate)
    }

    /**
     * These are the known flag values; nothing in this class compares against them.
     */
    companion object {
        const val FLAG_E = "E"
        const val FLAG_A = "A"
    }
}
