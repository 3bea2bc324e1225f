/*
 * The Gson-mapped, Serializable content of an automatic-payment prompt: title, label and sub-label
 * text plus a Link target. Each field is nullable and defaults to null.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class PushAutoPayment(@SerializedName("title") val title: String? = null,
                           @SerializedName("label") val label: String? = null,
                           @SerializedName("subLabel") val subLabel: String? = null,
                           @SerializedName("target") val target: Link? = null) : Serializable
