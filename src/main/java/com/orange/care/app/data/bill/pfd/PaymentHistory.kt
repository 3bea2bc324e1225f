/*
 * Describes one past payment entry, read from JSON with SerializedName keys.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only support is nullable; date, label and amount have no defaults, so code building an entry
 * must supply them.
 */
data class PaymentHistory(@SerializedName("date") val date: String,
                          @SerializedName("label") val label: String,
                          @SerializedName("amount") val amount: Int,
                          @SerializedName("support") val support: PaymentSupport?) : Serializable
