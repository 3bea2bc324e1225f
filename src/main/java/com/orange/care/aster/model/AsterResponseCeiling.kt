package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * Modèle de données pour la confirmation d'un plafond de dépense
 */
data class AsterResponseCeiling(@SerializedName("category") val category: String? = null,
                                @SerializedName("equipment") val equipment: String? = null,
                                @SerializedName("isUpdated") val isUpdated: Boolean? = true,
                                @SerializedName("requestedAmount") val requestedAmount: Int? = -1) : Serializable
