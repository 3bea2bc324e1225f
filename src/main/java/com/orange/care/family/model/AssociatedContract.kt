/*
 * Gson-mapped, serializable pairing of an installed contract's id with its optional procuration,
 * both defaulting to null.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssociatedContract(
	@SerializedName("installedContractId")
	 val installedContractId: String? = null,
	@SerializedName("procuration")
	 val procuration: Procuration? = null) : Serializable {
}
