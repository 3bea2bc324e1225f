/*
 * One entry of the standard list, mapping four JSON keys; securityMode is read into the
 * SecurityMode type, and the other values stay strings.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

data class WifiParametersStandard(

	@field:SerializedName("frequency")
	val frequency: String? = null,

	@field:SerializedName("ssid")
	val ssid: String? = null,

	@field:SerializedName("securityKey")
	val securityKey: String? = null,

	@field:SerializedName("securityMode")
	val securityMode: SecurityMode? = null
)
