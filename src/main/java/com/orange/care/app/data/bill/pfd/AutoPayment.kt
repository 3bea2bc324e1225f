/*
 * Models an auto-payment section that Gson reads from JSON: a title and a label, plus an optional
 * contact button.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AutoPayment(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("contactButton")
        val contactButton: BillItem? = null
) : Serializable
