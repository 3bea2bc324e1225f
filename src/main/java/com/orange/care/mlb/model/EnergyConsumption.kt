/*
 * Holds an energy consumption record: a reference date kept as raw text, a current value, and a
 * history list.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field defaults to null, so an absent history key gives null, not an empty list.
 */
data class EnergyConsumption(
        @SerializedName("referenceDate")
        val referenceDate: String? = null,
        @SerializedName("currentValue")
        val currentValue: StandbyEconomy? = null,
        @SerializedName("powerusage_consumption_total_history")
        val powerusageConsumptionTotalHistory: ArrayList<PowerusageConsumptionTotalHistory>? = null
) : Serializable {
}
