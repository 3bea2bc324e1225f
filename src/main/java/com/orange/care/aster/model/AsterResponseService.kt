package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * Modèle de données pour la confirmation d'un service
 */
data class AsterResponseService(@SerializedName("id") val id: String? = null,
                                @SerializedName("category") val category: String? = null,
                                @SerializedName("equipment") val equipment: String? = null,
                                @SerializedName("name") val name: String? = null,
                                @SerializedName("isUpdated") val isUpdate: Boolean? = true) : Serializable
