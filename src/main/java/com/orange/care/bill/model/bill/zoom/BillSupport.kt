/*
 * Groups three optional help entries for a bill, on understanding it, on recovery times and on
 * undue-payment risks, each a title with a link.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillSupport(
    @SerializedName("understandBill") val understandBill: BillSupportItem? = null,
    @SerializedName("recoveryTimes") val recoveryTimes: BillSupportItem? = null,
    @SerializedName("unduePaymentRisks") val unduePaymentRisks: BillSupportItem? = null
) : Serializable
