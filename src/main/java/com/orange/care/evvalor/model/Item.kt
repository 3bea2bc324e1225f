/*
 * Describes one entry parsed from JSON, with texts, an activation flag and an optional change
 * popup.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Item(
        @SerializedName("title") val title: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("activated") val isActivated: Boolean? = false,
        @SerializedName("subLabel") val subLabel: String? = null,
        @SerializedName("popupChange") val popupChange: MessageLabel? = null
) : Serializable
