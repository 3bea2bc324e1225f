/*
 * Wraps the optional billSummaries list that Gson maps from the embedded dashboard content.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DashboardEmbeddedContent(
        @SerializedName("billSummaries") val billSummaries: ArrayList<BillSummaryItem>? = null
) : Serializable
