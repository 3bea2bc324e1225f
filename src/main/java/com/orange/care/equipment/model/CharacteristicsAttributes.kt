/*
 * Holds the SIM attributes nested in Characteristics, plus a constant naming the eSIM type.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

const val eSimType = "eSim"


data class CharacteristicsAttributes(
    @SerializedName("simType") val simType: String?,
) : Serializable
