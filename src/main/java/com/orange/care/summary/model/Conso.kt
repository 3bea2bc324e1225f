/*
 * Gson-mapped, serializable pair of an equipment id and a Tile, both defaulting to null.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Conso(
 @SerializedName("idEquipment")
 var idEquipment: String? = null,
 @SerializedName("tile")
 var tile: Tile? = null
    ): Serializable
