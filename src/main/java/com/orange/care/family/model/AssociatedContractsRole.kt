/*
 * Gson-mapped, serializable link between an installed contract id and a role type string, both
 * nullable.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssociatedContractsRole(
	@SerializedName("installedContractId")
	val installedContractId: String? = null,
	@SerializedName("roleType")
	val roleType: String? = null) : Serializable {
}
