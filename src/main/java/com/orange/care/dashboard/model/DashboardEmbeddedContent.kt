/*
 * Holds the optional list of bill summaries that Gson reads from the JSON key "billSummaries".
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.billsummaries.model.BillSummaryItem
import java.io.Serializable

data class DashboardEmbeddedContent(
    @SerializedName("billSummaries")
    val billSummaries: ArrayList<BillSummaryItem>? = null
): Serializable
