/*
 * Gson model of one billing period's details: period and consumption labels, a no-consumption
 * text, three Rate entries and an electronic bill, all nullable and defaulted to null.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillDetail (
        @SerializedName("periodLabel")
        var periodLabel: String? = null,
        @SerializedName("consumptionLabel")
        var consumptionLabel: String? = null,
        @SerializedName("noConsumption")
        var noConsumption: String? = null,
        @SerializedName("included")
        var included: Rate? = null,
        @SerializedName("beyond")
        var beyond: Rate? = null,
        @SerializedName("outOf")
        var outOf: Rate? = null,
        @SerializedName("electronicBill")
        var electronicBill: ElectronicBill? = null) : Serializable
