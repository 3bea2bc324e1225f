/*
 * Holds four nullable Long values that Gson fills from the JSON keys in the SerializedName
 * annotations; Serializable allows Java serialization of the whole object.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves its field null.
 */
data class StandbyEconomy(

	@field:SerializedName("powerusage_consumption_total")
	val powerusageConsumptionTotal: Long? = null,

	@field:SerializedName("powerusage_standby_economy_ratio")
	val powerusageStandbyEconomyRatio: Long? = null,

	@field:SerializedName("powerusage_standby_economy_value_parc")
	val powerusageStandbyEconomyValueParc: Long? = null,

	@field:SerializedName("powerusage_standby_economy_value")
	val powerusageStandbyEconomyValue: Long? = null
): Serializable
