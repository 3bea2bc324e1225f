/*
 * Holds a Gson-deserialized family and answers lookups over its members. Most queries run over
 * getAllVisibleMembers, which joins members then unusedMembers, so first-match lookups prefer
 * entries in members. hiddenMembers is reached only through getAllMembers. Updates change members
 * and unusedMembers in place, and the family is cacheable only while the inherited error is null.
 */
package com.orange.care.family.model

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * Gson-mapped family; visible members are members plus unusedMembers, and hiddenMembers only
 * appear through getAllMembers and their own list.
 */
data class Family(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("ownerPid")
    val ownerPid: String?,

    @SerializedName("readOnly")
    val readOnly: Boolean = false,

    @SerializedName("nextDefaultAvatarId")
    val nextDefaultAvatarId: String? = null,

    @SerializedName("members")
    var members: ArrayList<FamilyMember>? = null,

    @SerializedName("unusedMembers")
    private var unusedMembers: ArrayList<FamilyMember>? = null,

    @SerializedName("hiddenMembers")
    var hiddenMembers: ArrayList<FamilyMember>? = null,

    @SerializedName("assignableContracts")
    var assignableContracts: ArrayList<AssignableContract>? = null

) : AbstractError(), Cacheable {

    /**
     * Builds a new list in members, unused, hidden order; all three lists must be non-null, since
     * casting null to Collection throws.
     */
    fun getAllMembers(): ArrayList<FamilyMember> {
        val allMembers = ArrayList<FamilyMember>()
        allMembers.addAll(members as Collection<FamilyMember>)
        allMembers.addAll(unusedMembers as Collection<FamilyMember>)
        allMembers.addAll(hiddenMembers as Collection<FamilyMember>)
        return allMembers
    }

    fun getAllVisibleMembers(): ArrayList<FamilyMember> {
        val allMembers = ArrayList<FamilyMember>()
        allMembers.addAll(members as Collection<FamilyMember>)
        allMembers.addAll(unusedMembers as Collection<FamilyMember>)
        return allMembers
    }

    fun addFamilyMember(member: FamilyMember) {
        // Creates the list on first add so a family deserialized without members can still take
        // one.
        if (members == null) {
            members = ArrayList()
        }
        members!!.add(member)
    }

    fun hasContractInMembers(associatedContractId: String?): Boolean {
        // A null id returns false without reading members; otherwise each visible member needs
        // non-null associatedContracts or the !! throws.
        if (associatedContractId != null) {
            val contractsAssociated = ArrayList<AssociatedContract>()
            for (member in getAllVisibleMembers()) {
                contractsAssociated.addAll(member.associatedContracts!!)
            }
            for (contract in contractsAssociated) {
                if (associatedContractId == contract.installedContractId)
                    return true
            }
        }
        return false
    }

    // Without a birth date, members match on first and last name only
    fun hasSameMember(member: FamilyMember): Boolean {
        val noBirthDate = member.birthDate.isNullOrEmpty()
        for (familyMember in getAllVisibleMembers()) {
            // The id check stops an edited member matching its own stored copy; with birthDate ""
            // any other member with equal names counts as a duplicate.
            if (familyMember.firstName == member.firstName
                    && familyMember.lastName == member.lastName
                    && (noBirthDate || familyMember.birthDate == member.birthDate)
                    && familyMember.id != member.id) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces by id in members and unusedMembers only; an id found nowhere, or only in
     * hiddenMembers, changes nothing and is not added.
     */
    fun updateFamilyMember(member: FamilyMember) {
        val updatedFamilyMemberIndex = members?.indexOfFirst { it.id == member.id } ?: -1
        if (updatedFamilyMemberIndex >= 0) {
            members!![updatedFamilyMemberIndex] = member
        }
        val unusedFamilyMemberIndex = unusedMembers?.indexOfFirst { it.id == member.id } ?: -1
        if (unusedFamilyMemberIndex >= 0) {
            unusedMembers!![unusedFamilyMemberIndex] = member
        }
    }

    fun getMemberById(familyMemberId: String?): FamilyMember? {
        // A null id matches a visible member whose id is null.
        return getAllVisibleMembers().firstOrNull { it.id == familyMemberId }
    }

    fun getMemberForCid(cid: String?): FamilyMember? {
        return getAllVisibleMembers().firstOrNull { it.hasContract(cid) }
    }

    fun hasAvatarMember(avatarId: String?): Boolean {
        // A null avatarId matches any visible member with no avatar or an avatar with a null id.
        return getAllVisibleMembers().any { it.avatar?.id == avatarId }
    }

    override fun isValidForCache(): Boolean {
        return error == null
    }

}
