/*
 * Builds the Gson body for a family member from its personal fields, plus one contract entry for
 * each associated contract.
 */
package com.orange.care.app.business.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.family.FamilyMember

data class MemberBody(
        @SerializedName("personalInfo")
        val personalInfo: PersonalInfo,
        @SerializedName("contracts")
        val contracts: ArrayList<ContractBody>? = null
) {
    companion object {
        fun fromMember(member: FamilyMember): MemberBody {
            val contracts = ArrayList<ContractBody>()

            // Unlike AssociatedContractsBody.fromMember, there is no special case for carrier type
            // or for an empty list: a null or empty associatedContracts gives an empty, non-null
            // contracts list.
            member.associatedContracts?.forEach {
                contracts.add(ContractBody(member.carrierType, it.installedContractId))
            }
            return MemberBody(PersonalInfo(member.firstName,
                member.lastName,
                member.birthDate,
                member.avatar), contracts)
        }
    }
}
