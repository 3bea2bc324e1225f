/*
 * Wraps the contract strings that a section lists under the key contracts.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfidentialityPermissionReference(
	@SerializedName("contracts")
	val contracts: ArrayList<String>? = null
) : Serializable
