/*
 * A Gson-mapped, Serializable payment choice: display text, an integer amount, a navigation
 * identifier and a Link target. Every field is nullable and has a Kotlin default.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class PaymentOption(@SerializedName("title") val title: String? = null,
                         @SerializedName("message") val message: String? = null,
                         @SerializedName("amount") val amount: Int? = 0,
                         @SerializedName("navigationId") val navigationId: String? = null,
                         @SerializedName("link") val link: Link? = null) : Serializable
