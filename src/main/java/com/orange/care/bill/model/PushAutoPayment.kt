/*
 * A prompt read from JSON with title, label and subLabel text and a Link held as its target.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * All four fields are nullable and default to null, so any of them may be absent.
 */
data class PushAutoPayment(@SerializedName("title") val title: String? = null,
                           @SerializedName("label") val label: String? = null,
                           @SerializedName("subLabel") val subLabel: String? = null,
                           @SerializedName("target") val target: Link? = null) : Serializable
