/*
 * Top-level Gson model of a consumption response that holds an optional page, an optional offer
 * and a list of equipments, and inherits error and caching behaviour from its parent types.
 */
package com.orange.care.consumptionreport.model

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * This class describe a mobile consumption
 *
 */
data class ConsumptionReport(
        @SerializedName("page"       ) var page       : Page?       = null,
        @SerializedName("equipments" ) var equipments : List<Equipment> = arrayListOf(),
        @SerializedName("offer"      ) var offer      : Offer?         = null
): AbstractError(), Cacheable {

    /**
     * Always returns true, so any instance, even one with an empty equipments list or a null page,
     * counts as cacheable.
     */
    override fun isValidForCache(): Boolean {
        return true
    }
}
