/*
 * Cacheable Gson model of a family: owner, read-only flag, and nullable lists of members and
 * assignable contracts. Lookups run over getAllVisibleMembers, which joins members and
 * unusedMembers and leaves hiddenMembers out; only getAllMembers includes hidden ones. The list
 * readers use !!, so the lists they read must be non-null before they are called. Caching is
 * allowed only while the inherited error is null.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class Family(
        @SerializedName("id")                val id: String,
        @SerializedName("ownerPid")         val ownerPid: String,
        @SerializedName("readOnly")         val readOnly: Boolean = false,
        @SerializedName("nextDefaultAvatarId") val nextDefaultAvatarId: String? = null,
        @SerializedName("members")          private var members: ArrayList<FamilyMember>? = null,
        @SerializedName("unusedMembers")    private var unusedMembers: ArrayList<FamilyMember>? = null,
        @SerializedName("hiddenMembers")    private var hiddenMembers: ArrayList<FamilyMember>? = null,
        @SerializedName("assignableContracts") private var assignableContracts: ArrayList<AssignableContract>? = null
) : AbstractError(), Serializable, Cacheable {

    /**
     * Creates the members list on first use, so adding works even when the JSON carried no
     * members; the other lists are not touched.
     */
    fun addFamilyMember(member: FamilyMember) {
        if (members == null) {
            members = arrayListOf()
        }
        members!!.add(member)
    }

    fun getAllMembers(): ArrayList<FamilyMember> {
        val all = arrayListOf<FamilyMember>()
        all.addAll(members!!)
        all.addAll(unusedMembers!!)
        all.addAll(hiddenMembers!!)
        return all
    }

    fun getAllVisibleMembers(): ArrayList<FamilyMember> {
        val all = arrayListOf<FamilyMember>()
        all.addAll(members!!)
        all.addAll(unusedMembers!!)
        return all
    }

    fun getMemberById(mid: String?): FamilyMember? {
        return getAllVisibleMembers().firstOrNull { it.id == mid }
    }

    fun getMemberForCid(cid: String?): FamilyMember? {
        return getAllVisibleMembers().firstOrNull { it.hasContract(cid) }
    }

    fun hasAvatarMember(avatar: String?): Boolean {
        return getAllVisibleMembers().any { it.avatar?.id == avatar }
    }

    /**
     * Returns true if a contract is already associated to a member
     */
    fun hasContractInMembers(cid: String?): Boolean {
        // A null cid returns false at once, without reading any list.
        return if (cid != null) {
            val contracts = arrayListOf<AssociatedContract>()
            // Every visible member's associatedContracts must be non-null; all their contracts are
            // gathered, then matched on installedContractId.
            getAllVisibleMembers().forEach { it ->
                contracts.addAll(it.associatedContracts!!.toList())
            }
            contracts.any { cid == it.installedContractId }
        } else false
    }

    /**
     * Replaces the entry with the same id in place, in members and unusedMembers. A member found
     * in neither list, including one only in hiddenMembers, is not added, and null lists are
     * skipped.
     */
    fun updateFamilyMember(member: FamilyMember) {
        members?.find { it.id == member.id }?.let {
            members!![members!!.indexOf(it)] = member
        }
        unusedMembers?.find { it.id == member.id }?.let {
            unusedMembers!![unusedMembers!!.indexOf(it)] = member
        }
    }

    /**
     * Flags a duplicate when first name, last name and birth date all match but the id differs, so
     * a member compared against itself is not counted.
     */
    fun hasSameMember(member: FamilyMember): Boolean {
        return getAllVisibleMembers().any { it.firstName == member.firstName &&
                it.lastName == member.lastName &&
                it.birthDate == member.birthDate &&
                it.id != member.id
        }
    }

    override fun isValidForCache(): Boolean {
        return error == null
    }
}
