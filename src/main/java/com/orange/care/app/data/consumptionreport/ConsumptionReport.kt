/*
 * Top-level report Gson builds from JSON: a page, an offer and a list of equipments, with
 * AbstractError's state, and storable in the cache.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class ConsumptionReport(

    @SerializedName("page")
    var page: Page? = null,

    @SerializedName("equipments")
    var equipments: MutableList<Equipment> = ArrayList<Equipment>(),

    @SerializedName("offer")
    var offer: Offer? = null
) : AbstractError(), Serializable, Cacheable {

    /**
     * Every report counts as valid for caching, whatever its content.
     */
    override fun isValidForCache(): Boolean = true
}
