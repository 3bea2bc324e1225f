/*
 * Innermost node of the aggregation chain, with nullable invoiced and amountDetail strings and an
 * integer amount.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AggregationLevel5(
    @SerializedName("invoiced") val invoiced: String? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("amountDetail") val amountDetail: String? = null
) : Serializable
