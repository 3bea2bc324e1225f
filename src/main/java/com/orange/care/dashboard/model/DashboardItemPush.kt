/*
 * Models a dashboard push tile parsed by Gson, with an image, a label and a Link target.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * imageUrl is read from the JSON key imageURL, not imageUrl.
 */
data class DashboardItemPush(
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("imageURL")
    val imageUrl: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("link")
    val link: Link? = null
) : Serializable
