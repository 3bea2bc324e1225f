/*
 * Describes an action on a dashboard item: an id, label, description and link, each nullable and
 * read from the JSON key of the same name.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * The same type backs DashboardItemDefault.action and DashboardItemInfo.url, so changing its
 * fields changes both payloads.
 */
data class DashboardItemDefaultAction(
        @SerializedName("id") var id: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("link") var link: Link? = null
) : Serializable
