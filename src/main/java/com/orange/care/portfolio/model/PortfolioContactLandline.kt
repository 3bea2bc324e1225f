/*
 * Holds one landline number, mapped by Gson to the JSON field number.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PortfolioContactLandline(
	@SerializedName("number") var number: String?
) : Serializable
