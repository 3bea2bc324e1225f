/*
 * One past payment as parsed by Gson: a date, a label, an integer amount and a payment support.
 * Only bankAccountNumber has a default, so Kotlin callers must pass the other four.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentHistory(
        @SerializedName("date")
        val date: String?,
        @SerializedName("label")
        val label: String?,
        @SerializedName("amount")
        val amount: Int?,
        @SerializedName("support")
        val support: PaymentSupport?,
        @SerializedName("bankAccountNumber")
        val bankAccountNumber: String? = null
) : Serializable
