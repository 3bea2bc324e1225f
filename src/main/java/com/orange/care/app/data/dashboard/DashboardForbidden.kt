/*
 * Describes a refusal message from JSON: a title, text paragraphs, action buttons and a client
 * type, each null when absent.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DashboardForbidden(
        @SerializedName("title") val title: String? = null,
        @SerializedName("text") val text: ArrayList<String>? = null,
        @SerializedName("buttons") val buttons: ArrayList<DashboardButton>? = null,
        @SerializedName("clientType") val clientType: String? = null //Ex: "B2C"
) : Serializable
