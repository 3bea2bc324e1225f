/*
 * Holds integer counts of customer bills, months and products, each 0 when its key is absent.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * In this package this class shadows kotlin.Number, so Page's number field uses this class.
 */
data class Number(
    @SerializedName("customerBills")
    var customerBills: Int = 0,
    @SerializedName("months")
    var months: Int = 0,
    @SerializedName("products")
    var products: Int = 0
): Serializable
