/*
 * Gson model of a rejected direct-debit notice: a title and an optional link, both null by
 * default.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class PaymentDirectDebitRejection(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("link")
        val link: Link? = null
) : Serializable
