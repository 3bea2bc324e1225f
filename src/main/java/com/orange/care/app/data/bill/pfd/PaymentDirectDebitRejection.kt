/*
 * Carries a direct debit rejection notice, a title and a Link, both nullable and bound from JSON
 * by SerializedName.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class PaymentDirectDebitRejection(@SerializedName("title") val title: String? = null,
                                       @SerializedName("link") val link: Link? = null) : Serializable
