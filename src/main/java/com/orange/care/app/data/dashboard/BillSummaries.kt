package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bill summaries of the contracts
 */
data class BillSummaries(@SerializedName("billSummaries") val billItems: List<BillSummaryItem>? = null) : Serializable
