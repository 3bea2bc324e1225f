/*
 * Holds the payment section of a bill as a Serializable value, with each property bound to its
 * JSON key by Gson's SerializedName annotation.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key leaves it null; the JSON key
 * regularization feeds the property regularisation.
 */
data class Payment(@SerializedName("title") val title: String? = null,
                   @SerializedName("paymentDateAmountLabel") val paymentDateAmountLabel: String? = null,
                   @SerializedName("payTitle") val payTitle: String? = null,
                   @SerializedName("payLabel") val payLabel: String? = null,
                   @SerializedName("button") val button: BillItem? = null,
                   @SerializedName("labelListItems") val labelListItems: List<PaymentItemLabel>? = null,
                   @SerializedName("regularization") val regularisation: BillRegularisation? = null) : Serializable
