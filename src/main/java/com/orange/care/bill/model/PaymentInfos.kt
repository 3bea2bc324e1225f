/*
 * Holds a bill's payment details read from JSON, tying a status to a payment history, payment
 * options and support data; every field except the status has a default.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.bill.zoom.BillSupport
import java.io.Serializable

data class PaymentInfos(@SerializedName("caseNumber") val caseNumber: String? = null,
                        @SerializedName("unpaidAmount") val unpaidAmount: Int? = null,
                        @SerializedName("status") val paymentStatus: PaymentStatus?,
                        @SerializedName("history") val history: ArrayList<PaymentHistory>? = null,
                        @SerializedName("options") val options: ArrayList<PaymentOption>? = null,
                        @SerializedName("support") val support: BillSupport? = null) : Serializable {
    companion object {
        const val CASE_01 = "01"
        const val CASE_04 = "04"
        const val CASE_11 = "11"
    }
}
