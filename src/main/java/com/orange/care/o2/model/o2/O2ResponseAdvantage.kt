/*
 * Advantages response that Gson fills from JSON, made of an edito block and four nullable
 * O2Advantage lists, with a check for whether it may be cached.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2ResponseAdvantage(
    @SerializedName("edito") val edito: Edito? = null,
    @SerializedName("linkedDiscountProducts") val linkedDiscountProducts: ArrayList<O2Advantage>? = null,
    @SerializedName("linkedPartnerProducts") val linkedPartnerProducts: ArrayList<O2Advantage>? = null,
    @SerializedName("linkedAsServices") val linkedAsServices: ArrayList<O2Advantage>? = null,
    @SerializedName("editorialInfo") val editorialInfo: ArrayList<O2Advantage>? = null
) : Serializable {

    /**
     * True when at least one of the four lists is present, even an empty one; edito does not
     * count, so an edito-only or all-null response returns false.
     */
    fun isValidForCache(): Boolean {
        return linkedDiscountProducts != null
                || linkedPartnerProducts != null
                || linkedAsServices != null
                || editorialInfo != null
    }
}
