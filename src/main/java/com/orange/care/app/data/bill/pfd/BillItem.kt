/*
 * Represents an entry with an id, an optional icon tag, labels and a Link target. The auto-payment
 * and regularisation models reuse it as a button.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class BillItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("iconTag")
        val iconTag: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("subLabel")
        val subLabel: String? = null,
        @SerializedName("target")
        val target: Link? = null
) : Serializable
