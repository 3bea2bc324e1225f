/*
 * Pairs an optional title with an optional Link, both parsed by Gson and null when absent.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class BillSupportItem(
        @SerializedName("title") val title: String? = null,
        @SerializedName("appLink") val appLink: Link? = null
) : Serializable
