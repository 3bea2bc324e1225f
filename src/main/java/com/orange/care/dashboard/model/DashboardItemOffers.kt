/*
 * Models one dashboard offer entry parsed from JSON by Gson.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardItemOffers(
    @SerializedName("label")
    var label: String? = "TODO",
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("contractType")
    val contractType: String? = null,
    @SerializedName("clickable")
    val clickable: Boolean? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("link")
    val link: Link? = null
) : Serializable
