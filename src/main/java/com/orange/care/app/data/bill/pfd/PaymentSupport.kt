/*
 * Wraps an optional direct-debit rejection object under the JSON key directDebitRejection.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentSupport(@SerializedName("directDebitRejection") val directDebitRejection: PaymentDirectDebitRejection? = null) : Serializable
