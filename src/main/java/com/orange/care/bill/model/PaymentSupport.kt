/*
 * Wraps the optional direct debit rejection details found under the JSON key directDebitRejection.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentSupport(@SerializedName("directDebitRejection") val directDebitRejection: PaymentDirectDebitRejection? = null) : Serializable
