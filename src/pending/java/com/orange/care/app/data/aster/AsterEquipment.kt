/*
 * Gson-mapped equipment entry with an id, label, content, modification details and usages; both
 * flags default to false when the JSON omits them.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.summary.Device

import java.io.Serializable

data class AsterEquipment(@SerializedName("id") var id: String,
                          @SerializedName("label") var label: String? = null,
                          @SerializedName("modificationEnabled") var isModificationEnabled: Boolean = false,
                          @SerializedName("unavailableInfo") var isUnavailableInfo: Boolean = false,
                          @SerializedName("content") var content: String? = null,
                          @SerializedName("modification") var modification: AsterModification? = null,
                          @SerializedName("usages") var usages: List<AsterUsage>? = null) : Serializable {

    /**
     * Maps id onto Device.TypeEnum by exact constant name; enum valueOf throws
     * IllegalArgumentException for any other id, so this never actually returns null.
     */
    fun getTypeDevice(): Device.TypeEnum? = Device.TypeEnum.valueOf(id)
}
