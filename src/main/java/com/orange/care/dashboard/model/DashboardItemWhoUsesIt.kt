package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * All fields default to null, so a missing label, cid or link reads as null, never an empty string.
 */
data class DashboardItemWhoUsesIt (
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("cid")
        val cid: String? = null,
        @SerializedName("link")
        val link: Link? = null
) : Serializable
