/*
 * A payment choice read from JSON that pairs title and message text with an amount, a navigationId
 * and a Link.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class PaymentOption(@SerializedName("title") val title: String? = null,
                         @SerializedName("message") val message: String? = null,
                         @SerializedName("amount") val amount: Int? = 0,
                         @SerializedName("navigationId") val navigationId: String? = null,
                         @SerializedName("link") val link: Link? = null) : Serializable
