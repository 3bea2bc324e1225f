package com.orange.care.billsummaries.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * PoJo for BillSummaries type
 */
data class BillSummaries(
    @SerializedName("billSummaries")
    val billItems: MutableList<BillSummaryItem>? = null
): Serializable
