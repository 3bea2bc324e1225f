/*
 * Describes a default dashboard item: an image by URL or id, a label, a detail, a link and an
 * optional nested action, all nullable.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Java serialization of an item also needs Link and DashboardItemDefaultAction to be Serializable,
 * since both are fields here.
 */
data class DashboardItemDefault(
        @SerializedName("imageURL") var imageURL: String? = null,
        @SerializedName("imageId") var imageId: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("detail") var detail: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("action") var action: DashboardItemDefaultAction? = null
) : Serializable
