/*
 * Gson-mapped, serializable description of one equipment item. Every field is nullable, so missing
 * JSON keys arrive as null. Equipment reads usageCode from here to get the prefix and suffix
 * behind its derived type, icon and analytics values.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Characteristics(
    @SerializedName("deviceImei") val deviceImei: String?,
    @SerializedName("equipmentFeature") val equipmentFeature: EquipmentFeature?,
    @SerializedName("equipmentTitle") val equipmentTitle: String?,
    @SerializedName("usageCategoryLabel") val usageCategoryLabel: String?,
    @SerializedName("usageCode") val usageCode: String?,
    @SerializedName("usageConsoCode") val usageConsoCode: String?,
    @SerializedName("usageLine") val usageLine: String?,
    @SerializedName("deviceUrl") val deviceUrl: String? = null,
    @SerializedName("empreintecarbone") val empreintecarbone: Float? = null,
    @SerializedName("ecorating") val ecorating: Int? = null,
    @SerializedName("attributes") val attributes: CharacteristicsAttributes?,
) : Serializable
