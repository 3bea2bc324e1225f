package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An extra notice shown under an equipment.
 */
data class AsterAdditionalInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("message") val message: String? = null
) : Serializable
