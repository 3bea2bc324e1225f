/*
 * Gson-mapped, Serializable group of email, mobile and landline contact entries, any of which may
 * be null.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PortfolioContactInfos(
	@SerializedName("email") var email: PortfolioContactEmail?,
	@SerializedName("mobile") var mobile: PortfolioContactMobile?,
	@SerializedName("landline") var landline: PortfolioContactLandline?
) : Serializable
