package com.orange.care.billsummaries.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * PoJo for BillSummaryItem type
 */
data class BillSummaryItem(
        @SerializedName("contractId")
        val cid: String? = null,
        @SerializedName("billSummary")
        val billSummary: BillSummaryDetail? = null
): Serializable
