/*
 * Describes one actionable bill entry: an id, an icon tag, a main and a secondary label, and a
 * Link target, each optional and mapped from its JSON key.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class BillItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("iconTag") val iconTag: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("subLabel") val subLabel: String? = null,
    @SerializedName("target") val target: Link? = null
) : Serializable
