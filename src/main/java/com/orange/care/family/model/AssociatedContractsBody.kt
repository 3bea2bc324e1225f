/*
 * Gson-serializable body listing contract entries derived from one family member, plus an isUsed
 * flag defaulting to true.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class AssociatedContractsBody(
	@SerializedName("contracts")
	val contracts: ArrayList<ContractBody>? = null,
	@SerializedName("isUsed")
	val isUsed: Boolean = true) : Serializable {
	companion object {
		fun fromMember(member: FamilyMember): AssociatedContractsBody {
			val contractsBody = ArrayList<ContractBody>()
			// NONE or OTHER carriers yield exactly one entry with that type and no contract id.
			if (member.carrierType == MobilePhoneCarrierType.NONE || member.carrierType == MobilePhoneCarrierType.OTHER) {
				member.carrierType?.let {
					contractsBody.add(ContractBody(it))
				}
			} else if (member.associatedContracts?.size == 0) {
				contractsBody.add(ContractBody())
			} else {
				member.associatedContracts?.forEach {
					// A null carrier type skips every contract, leaving the list empty.
					member.carrierType?.let { carrier -> contractsBody.add(ContractBody(carrier, it.installedContractId)) }
				}
			}
			return AssociatedContractsBody(contractsBody)
		}
	}
}
