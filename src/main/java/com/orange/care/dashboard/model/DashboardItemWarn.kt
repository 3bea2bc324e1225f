/*
 * Serializable Gson model of a warning whose text and title are each null when the JSON omits
 * them.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DashboardItemWarn (
    @SerializedName("text")
    val text: String?=null,
    @SerializedName("title")
    var title: String?=null
): Serializable
