package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/* The title of the PUSH FMO section */
data class DashboardItemPushFMOTitle(
        @SerializedName("text")
        val text: String? = null
): Serializable
