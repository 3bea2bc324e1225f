/*
 * Holds one bill-history entry read from JSON, with each property bound to its key by
 * @SerializedName. Help links, level-2 aggregations, a bot link and a synthesis are nested inside
 * it.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property defaults to null, so an absent key is read as null.
 */
data class BillHistoItem(
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("unpaidAmount") val unpaidAmount: Int? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("hrefPdf") val hrefPdf: String? = null,
    @SerializedName("support") val support: BillSupport? = null,
    @SerializedName("aggregationLevel2") val aggregationLevel2: List<AggregationLevel2>? = null,
    @SerializedName("bot") val bot: BillBotLink? = null,
    @SerializedName("synthesis") val synthesis: BillSynthesis? = null
) : Serializable
