/*
 * Groups a bill's payment state, bound from JSON by SerializedName: case number, unpaid amount,
 * status, history, options and support.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * paymentStatus alone has no default and is non-nullable, so code constructing this class must
 * pass it; it is read from the JSON key status.
 */
data class PaymentInfos(@SerializedName("caseNumber") val caseNumber: String? = null,
                        @SerializedName("unpaidAmount") val unpaidAmount: Int? = null,
                        @SerializedName("status") val paymentStatus: PaymentStatus,
                        @SerializedName("history") val history: ArrayList<PaymentHistory>? = null,
                        @SerializedName("options") val options: ArrayList<PaymentOption>? = null,
                        @SerializedName("support") val support: BillSupport? = null) : Serializable
