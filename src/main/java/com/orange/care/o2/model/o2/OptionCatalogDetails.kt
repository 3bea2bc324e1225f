/*
 * Holds an option's catalog entry as read by Gson and derives a category and prices from it.
 * computeOptionCategory uses category and, for Home, the usage type's code. The price helpers
 * split prices by whether type equals "recurring".
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import app.managers.StringIds
import java.io.Serializable

/**
 * Catalog details of an option.
 */
data class OptionCatalogDetails(@SerializedName("usageType") var usageType: UsageType? = null,
                                @SerializedName("code") var code: String? = null,
                                @SerializedName("name") var name: String? = null,
                                @SerializedName("longName") var longName: String? = null,
                                @SerializedName("description") var description: String? = null,
                                @SerializedName("classifications") var classifications: ArrayList<Classification>? = null,
                                @SerializedName("prices") var prices: ArrayList<Price>? = null,
                                @SerializedName("category") var category: String? = null) : Serializable {

    /**
     * Returns null for any category other than exactly "Mobile" or "Home", and for "Home" with a
     * code outside the three matched; comparisons are case-sensitive.
     */
    fun computeOptionCategory(): OptionCategory? {
        if (category == "Mobile") {
            return OptionCategory.MOBILE
        }
        if (category == "Home") {
            // A null usageType gives a null code, which matches no branch.
            val code = usageType?.code
            if (code == "P00000000007") {
                return OptionCategory.PHONE
            } else if (code == "P00000000014") {
                return OptionCategory.INTERNET
            } else if (code == "P00000000015") {
                return OptionCategory.TV
            }
        }
        return null
    }

    fun getNonReccuringPrice(): Price? {
        // Returns the first price whose type is not "recurring", including a null type; null when
        // prices is null or empty.
        prices?.forEach { if (it.type != "recurring") return@getNonReccuringPrice it }
        return null
    }

    fun getReccuringPrice(): Price? {
        prices?.forEach { if (it.type == "recurring") return@getReccuringPrice it }
        return null
    }

    fun isOnlyOneNonReccuringPrice(): Boolean? {
        // Never yields null: a null list compares null == 1, which is false; types [recurring,
        // setup, setup] count 2, giving false.
        return prices?.count { it.type != "recurring" } == 1
    }

    enum class OptionCategory(val stringResource: Int) {
        MOBILE(StringIds.optionCategoryMobile),
        INTERNET(StringIds.optionCategoryInternet),
        TV(StringIds.optionCategoryTv),
        PHONE(StringIds.optionCategoryPhone)
    }
}
