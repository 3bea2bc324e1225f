/*
 * Wraps the JSON standard array; an absent array gives null, not an empty list.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

data class WifiParameters(

	@field:SerializedName("standard")
	val standard: List<WifiParametersStandard>? = null
)
