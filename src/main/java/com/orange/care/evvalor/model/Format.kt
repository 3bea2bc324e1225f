/*
 * Holds one section's display settings parsed from JSON: titles, labels, two flags and an optional
 * Button, each bound to its JSON key by SerializedName.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The properties with the is prefix still read the plain JSON keys modificationsEnabled and
 * inSubscription.
 */
data class Format(
        @SerializedName("title") val title: String? = null,
        @SerializedName("sectionTitle") val sectionTitle: String? = null,
        @SerializedName("modificationsEnabled") val isModificationsEnabled: Boolean = false,
        @SerializedName("inSubscription") val isInSubscription: Boolean = false,
        @SerializedName("label") val label: String? = null,
        @SerializedName("subLabel") val subLabel: String? = null,
        @SerializedName("button") val button: Button? = null
) : Serializable
