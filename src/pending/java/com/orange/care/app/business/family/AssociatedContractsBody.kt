/*
 * Builds the Gson request body that lists a family member's contracts. When built through
 * fromMember, isUsed keeps its default of true.
 */
package com.orange.care.app.business.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.family.FamilyMember
import com.orange.care.app.data.family.MobilePhoneCarrierType

data class AssociatedContractsBody(
        @SerializedName("contracts")
        val contracts: ArrayList<ContractBody>? = null,
        @SerializedName("isUsed")
        val isUsed: Boolean = true
) {
    companion object {
        fun fromMember(member: FamilyMember): AssociatedContractsBody {
            val contracts = ArrayList<ContractBody>()

            // NONE and OTHER carriers send one entry holding only the type and no contractId,
            // whatever associatedContracts holds.
            if (member.carrierType == MobilePhoneCarrierType.NONE || member.carrierType == MobilePhoneCarrierType.OTHER) {
                contracts.add(ContractBody(member.carrierType))
            } else {
                // An empty list yields one default entry (UNKNOWN, null id). A null list fails
                // this check, and the else branch then adds nothing, which leaves contracts empty.
                if (member.associatedContracts?.size == 0) {
                    contracts.add(ContractBody())
                } else {
                    // For example, two associated contracts give two entries that share the
                    // member's carrierType, each with its own installedContractId.
                    member.associatedContracts?.forEach {
                        contracts.add(ContractBody(member.carrierType, it.installedContractId))
                    }
                }
            }
            return AssociatedContractsBody(contracts)
        }
    }
}
