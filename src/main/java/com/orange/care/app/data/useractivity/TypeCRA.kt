/*
 * Serializable Gson model that pairs a TypeCRAId, read from JSON "id", with a label string; both
 * are nullable.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TypeCRA(
    @SerializedName("id") val id: TypeCRAId? = null,
    @SerializedName("label") val label: String? = null
) : Serializable
