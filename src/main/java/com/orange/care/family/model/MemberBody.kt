/*
 * Builds a Gson-serialized body for a family member, pairing its personal details under
 * "personalInfo" with one contract entry per associated contract under "contracts".
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MemberBody(

    @SerializedName("personalInfo") val personalInfo: PersonalInfo,
    @SerializedName("contracts") val contracts: ArrayList<ContractBody>? = null

) : Serializable {

    internal companion object {
        fun fromMember(member: FamilyMember): MemberBody {
            val contracts = ArrayList<ContractBody>()
            // A null associatedContracts or carrierType leaves contracts empty rather than null.
            // Each entry reuses the member's one carrierType, so two contracts give two entries
            // with the same type.
            member.associatedContracts?.forEach { contractId ->
                member.carrierType?.let {
                    contracts.add(ContractBody(it, contractId.installedContractId))
                }
            }
            return MemberBody(
                personalInfo = PersonalInfo(member.firstName, member.lastName, member.birthDate, member.avatar),
                contracts = contracts
            )
        }
    }
}
