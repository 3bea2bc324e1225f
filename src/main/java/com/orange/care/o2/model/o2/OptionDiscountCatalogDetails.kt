/*
 * Holds a discount's catalog description as read from JSON by Gson, with each property bound to
 * the key named in its SerializedName annotation.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key that is absent from the JSON leaves its field null.
 */
data class OptionDiscountCatalogDetails(
        @SerializedName("usageCategory") var usageCategory: String? = null,
        @SerializedName("usageType") var usageType: UsageType? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("longName") var longName: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("price") var price: Price? = null
) : Serializable
