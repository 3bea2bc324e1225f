/*
 * Pairs an optional label and subLabel from JSON keys of the same names; Item uses it for
 * popupChange.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageLabel(@SerializedName("label") val label: String? = null, @SerializedName("subLabel") val subLabel: String? = null) : Serializable
