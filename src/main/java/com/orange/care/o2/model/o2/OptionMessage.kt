/*
 * Describes a promotional message for an option, with flags for showing it on the home or option
 * screen, its validity dates and prices with and without discount.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Dates and prices stay raw strings as received, since nothing here parses or checks them.
 */
data class OptionMessage(
        @SerializedName("displayOnHomeScreen") var displayOnHomeScreen: Boolean? = null,
        @SerializedName("displayOnOptionScreen") var displayOnOptionScreen: Boolean? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("startDate") var startDate: String? = null,
        @SerializedName("endDate") var endDate: String? = null,
        @SerializedName("priceWithDiscount") var priceWithDiscount: String? = null,
        @SerializedName("priceWithoutDiscount") var priceWithoutDiscount: String? = null,
        @SerializedName("periodicity") var periodicity: String? = null
) : Serializable
