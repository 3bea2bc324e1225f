package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Catalog details of an offer: its name, monthly price in cents and commercial range.
 */
data class CatalogDetails(
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("priceAmount") var priceAmount: Int = 0,
        @SerializedName("marketRange") var marketRange: MarketRange? = null
) : Serializable
