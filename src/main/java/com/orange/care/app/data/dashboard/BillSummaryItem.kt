package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bill summary of one contract
 */
data class BillSummaryItem(@SerializedName("contractId") val cid: String? = null,
                           @SerializedName("billSummary") val billSummary: BillSummaryDetail? = null) : Serializable
