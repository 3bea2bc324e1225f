/*
 * Payment status from JSON: a PaymentStatusId plus optional label and information text.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id is the only var here, so it can be reassigned after parsing.
 */
data class PaymentStatus(@SerializedName("id") var id: PaymentStatusId?,
                         @SerializedName("label") val label: String? = null,
                         @SerializedName("information") val information: String? = null) : Serializable
