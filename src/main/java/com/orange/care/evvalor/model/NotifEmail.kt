/*
 * Gson-mapped, Serializable model for an email notification block: texts, an eligibility flag and
 * modification labels.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With every parameter defaulted, absent JSON keys leave null strings and false eligibility.
 */
data class NotifEmail (
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("eligibility")
        val isEligibility: Boolean? = false,
        @SerializedName("labelModif")
        val labelModif: String? = null,
        @SerializedName("subLabelModif")
        val subLabelModif: String? = null
): Serializable
