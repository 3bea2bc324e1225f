/*
 * Gson model for a user activity list: total count, pricing text and activities, which are
 * cacheable and carry an inherited error.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

data class UserActivityResponse(

        @SerializedName(Tag.TOTAL)
        val total: Int? = 0,

        @SerializedName(Tag.PRICING_INFORMATION)
        val pricingInformation: String? = null,

        @SerializedName(Tag.ACTIVITIES)
        val activities: List<UserActivity>? = null) : AbstractError(), Serializable, Cacheable {

    /**
     * The response counts as cacheable only when no error was set on it, so error responses are
     * never kept as valid cache entries.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }
}

private object Tag {

    const val TOTAL = "total"

    const val PRICING_INFORMATION = "pricingInformation"

    const val ACTIVITIES = "activities"

}
