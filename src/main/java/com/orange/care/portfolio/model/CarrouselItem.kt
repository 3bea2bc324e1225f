/*
 * Describes one carousel entry as a type, title, member id and contract id, read from JSON keys of
 * the same names.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CarrouselItem(@SerializedName("type") val type: CarrouselItemType? = null,
                         @SerializedName("title") val title: String? = null,
                         @SerializedName("memberId") val memberId: String? = null,
                         @SerializedName("contractId") val contractId: String? = null) : Serializable {

    /**
     * Compares all four fields, and type by reference; since enum constants are singletons, this
     * matches the data class equals.
     */
    fun isEqualTo(o: Any?): Boolean {
        return o is CarrouselItem && type === o.type && title == o.title && memberId == o.memberId && contractId == o.contractId
    }
}
