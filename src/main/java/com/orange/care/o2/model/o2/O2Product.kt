/*
 * Serializable product record that Gson fills from JSON; every field is nullable and defaults to
 * null, so a missing key leaves its field null.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2Product(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("partnerName") val partnerName: String? = null,
    @SerializedName("status") val status: O2ProductStatus? = null,
    @SerializedName("statusLabel") val statusLabel: String? = null,
    @SerializedName("actions") val actions: List<O2ProductAction>? = null
) : Serializable
