/*
 * Holds one service as deserialized by Gson, with its identifiers, name, description, current
 * status and last change date; only status and the date can be reassigned.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterService(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("idScal")
        val idScal: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("status")
        var status: AsterStatus? = null,
        @SerializedName("lastChangeDate")
        var lastChangeDate: String? = null
) : Serializable
