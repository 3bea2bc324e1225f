package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A row of the discount rights screen: a line that benefits from the discount, or the entry that
 * adds one.
 */
sealed class O2DiscountRightsItem : Serializable {

    data class Beneficiary(
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("line") val line: String? = null,
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("priceInfo") val priceInfo: String? = null,
        @SerializedName("additionalPriceInfo") val additionalPriceInfo: String? = null,
        @SerializedName("discountStatus") val discountStatus: String? = null,
        @SerializedName("actions") val actions: ArrayList<BeneficiarieAction>? = null,
        @SerializedName("delete") val delete: DeleteAction? = null
    ) : O2DiscountRightsItem()

    data class BeneficiaryAdd(
        @SerializedName("title") val title: String? = null,
        @SerializedName("actions") val actions: ArrayList<BeneficiarieAction>? = null,
        @SerializedName("availableInfo") var availableInfo: String? = null
    ) : O2DiscountRightsItem()
}
