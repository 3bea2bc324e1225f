package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields default to null, so a missing label or cid reads as null, never an empty string.
 */
data class DashboardItemWhoUsesIt (
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("cid")
        val cid: String? = null
) : Serializable
