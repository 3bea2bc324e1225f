/*
 * A Gson-mapped payment state: a required PaymentStatusId that selects the styling, plus optional
 * label and information text.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentStatus(@SerializedName("id") val id: PaymentStatusId,
                         @SerializedName("label") val label: String? = null,
                         @SerializedName("information") val information: String? = null) : Serializable
