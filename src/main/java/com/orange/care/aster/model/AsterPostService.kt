package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * Modèle de données pour l'enregistrement d'un service de la demande
 */
data class AsterPostService(@SerializedName("id") var id: String? = null,
                            @SerializedName("idScal") var idScal: String? = null,
                            @SerializedName("status") var status: AsterStatus? = null) : Serializable
