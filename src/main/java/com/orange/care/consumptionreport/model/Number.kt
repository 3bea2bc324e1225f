/*
 * Holds nullable counts of customer bills, months and products; each defaults to 0, but an
 * explicit JSON null leaves it null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Number (
        @SerializedName("customerBills")
        var customerBills: Int? = 0,
        @SerializedName("months")
        var months: Int? = 0,
        @SerializedName("products")
        var products: Int? = 0
) : Serializable
