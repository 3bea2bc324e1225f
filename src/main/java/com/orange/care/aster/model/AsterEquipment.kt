/*
 * Describes one equipment entry read by Gson, bundling its label and boolean flags with nested
 * usages, ceiling and additional info, and turns its id into a Device type.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import com.orange.care.summary.model.Device
import java.io.Serializable

data class AsterEquipment(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("updateInfo")
    val updateInfo: String? = null,

    @SerializedName("modificationEnabled")
    val modificationEnabled: Boolean = false,

    @SerializedName("unavailableInfo")
    val unavailableInfo: Boolean = false,

    @SerializedName("usages")
    val usages: List<AsterUsage>? = null,

    @SerializedName("ceilingInfo")
    val ceilingInfo: AsterCeilingInfo? = null,

    @SerializedName("additionalInfo")
    val additionalInfo: AsterAdditionalInfo? = null
) : Serializable {
    /**
     * valueOf needs the id to match a constant name exactly; a null id gives null, but any other
     * unmatched text throws IllegalArgumentException.
     */
    fun getTypeDevice(): Device.TypeEnum? {
        return id?.let { Device.TypeEnum.valueOf(it) }
    }
}
