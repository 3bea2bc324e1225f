/*
 * Gson-serialized contract entry: carrier type defaulting to UNKNOWN and an optional contract id,
 * as assembled by AssociatedContractsBody.fromMember.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContractBody(
	@SerializedName("type")
	val type: MobilePhoneCarrierType = MobilePhoneCarrierType.UNKNOWN,
	@SerializedName("contractId")
	val contractId: String? = null) : Serializable {
}
