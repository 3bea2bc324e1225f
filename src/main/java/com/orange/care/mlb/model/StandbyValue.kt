/*
 * Maps the JSON keys level and enable; a missing enable stays false, not null.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StandbyValue(

	@field:SerializedName("level")
	val level: String? = null,

	@field:SerializedName("enable")
	val enable: Boolean? = false
): Serializable
