/*
 * Describes one past bill entry read from JSON. It holds amounts, a date string, a balance, a PDF
 * link and its support.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a default, so Kotlin generates a no-argument constructor and absent keys stay
 * null.
 */
data class BillHistoItem(
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("unpaidAmount")
        val unpaidAmount: Int? = null,
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("balance")
        val balance: Double? = null,
        @SerializedName("hrefPdf")
        val hrefPdf: String? = null,
        @SerializedName("support")
        val support: BillSupport? = null
) : Serializable
