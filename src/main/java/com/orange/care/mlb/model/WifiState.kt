/*
 * Maps the JSON enable flag; an absent key leaves it false.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WifiState(

	@field:SerializedName("enable")
	val enable: Boolean? = false
): Serializable
