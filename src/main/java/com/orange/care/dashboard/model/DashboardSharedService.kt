package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * A service that another contract holder shares with the user (TV, TV app), shown in the shared
 * services section of the dashboard.
 */
data class DashboardSharedService(
    @SerializedName("type")
    val type: DashboardSharedServiceType? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("imageId")
    val imageId: String? = null,

    @SerializedName("link")
    val link: Link? = null
) : Serializable
