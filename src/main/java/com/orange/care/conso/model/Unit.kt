/*
 * Lists the units Gson maps from JSON strings equal to these names; an unlisted string maps to
 * null.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

enum class Unit {
	@SerializedName("CURRENCY")
	CURRENCY,

	@SerializedName("TIME")
	TIME,

	@SerializedName("VOLUM")
	VOLUM,

	@SerializedName("SMS")
	SMS,

	@SerializedName("MMS")
	MMS
}
