/*
 * Gson-mapped, Serializable pair of an optional recommendation and an optional action list.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyAdvantage(
        @SerializedName("recommendation") val recommendation: FamilyAdvantageRecommendation? = null,
        @SerializedName("actions") val actions: List<Action>? = null

) : Serializable {

    /**
     * Always cacheable, whatever its fields hold.
     */
    fun isValidForCache() = true

}
