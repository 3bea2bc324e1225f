/*
 * One help entry that pairs a title with an app Link, both optional and mapped from JSON keys.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class BillSupportItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("appLink") val appLink: Link? = null
) : Serializable
