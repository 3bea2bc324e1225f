/*
 * Gson-mapped, serializable payload holding an optional recommendation and an optional action
 * list.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class FamilyAdvantage(
    @SerializedName("recommendation")
    val recommendation: FamilyAdvantageRecommendation? = null,
    @SerializedName("actions")
    val actions: List<Action>? = null
) : Serializable, Cacheable {

    /**
     * Returns true regardless of content, so even an instance with both fields null is cacheable.
     */
    override fun isValidForCache() = true
}
