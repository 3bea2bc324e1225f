package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tab of the usage restrictions (calls, internet, ...) and the equipments it covers.
 */
data class AsterCategory(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("unavailableInfo") val unavailableInfo: Boolean = false,
    @SerializedName("equipments") val equipments: List<AsterEquipment>? = null
) : Serializable
