/*
 * Groups three optional BillSupportItem entries, each filled by Gson from its JSON key and null
 * when that key is missing.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillSupport(
        @SerializedName("understandBill") val understandBill: BillSupportItem? = null,
        @SerializedName("recoveryTimes") val recoveryTimes: BillSupportItem? = null,
        @SerializedName("unduePaymentRisks") val unduePaymentRisks: BillSupportItem? = null
) : Serializable
