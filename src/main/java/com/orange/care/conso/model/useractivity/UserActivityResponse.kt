/*
 * Gson-mapped response holding a total, pricing text and a list of activities, plus the error
 * state it inherits from AbstractError.
 */
package com.orange.care.conso.model.useractivity

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class UserActivityResponse(

        @SerializedName("total")
        val total: Int? = 0,

        @SerializedName("pricingInformation")
        val pricingInformation: String? = null,

        @SerializedName("activities")
        val activities: List<UserActivity>? = null
) : AbstractError(), Cacheable {

    /**
     * A response counts as cacheable only when no error was set on it.
     */
    override fun isValidForCache(): Boolean = error == null
}
