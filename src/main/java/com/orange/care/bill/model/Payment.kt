/*
 * Holds a bill's payment block as parsed by Gson: titles and labels, an optional action button, a
 * list of labelled items and an optional regularisation read from the "regularization" key. Every
 * field is nullable and defaults to null.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.bill.zoom.BillItem
import com.orange.care.bill.model.bill.zoom.BillRegularisation
import java.io.Serializable

data class Payment(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("paymentDateAmountLabel")
        val paymentDateAmountLabel: String? = null,
        @SerializedName("payTitle")
        val payTitle: String? = null,
        @SerializedName("payLabel")
        val payLabel: String? = null,
        @SerializedName("button")
        val button: BillItem? = null,
        @SerializedName("labelListItems")
        val labelListItems: List<PaymentItemLabel>? = null,
        @SerializedName("regularization")
        val regularisation: BillRegularisation? = null
) : Serializable
