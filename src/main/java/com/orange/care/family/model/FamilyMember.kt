/*
 * Holds one family member built from the JSON keys named in the annotations, and lets callers edit
 * that member's list of associated contracts in place. All the contract methods work on the same
 * mutable associatedContracts list, matching entries either by full equality or by
 * installedContractId. copy gives a snapshot whose two lists are new ArrayList instances, while
 * all other references stay shared. Equality and hashing cover the fifteen constructor properties,
 * and the object counts as cacheable only while the inherited error is null.
 */
package com.orange.care.family.model

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class FamilyMember(

	@SerializedName("id")
    var id: String? = null,
    @SerializedName("avatar")
    var avatar: Avatar? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("birthDate")
    var birthDate: String? = "",
    @SerializedName("teasing")
    val teasing: String? = null,
    @SerializedName("recommendation")
    val recommendation: Recommendation? = null,
    @SerializedName("readOnly")
    val readOnly: Boolean = true,
    @SerializedName("deletable")
    val isDeletable: Boolean = false,
    @SerializedName("mobilePhoneCarrier")
    var mobilePhoneCarrier: MobilePhoneCarrier = MobilePhoneCarrier(),
    @SerializedName("additionalContractNotYetAdded")
    val additionalContractNotYetAdded: Boolean? = false,
    @SerializedName("associatedContracts")
    var associatedContracts: ArrayList<AssociatedContract>? = arrayListOf(),

    @SerializedName("associatedContractsRoles")
    val associatedContractsRole: ArrayList<AssociatedContractsRole>? = arrayListOf(),

    @SerializedName("deleteOperationType")
    var deleteOperationType: FamilyMemberDeleteOperation = FamilyMemberDeleteOperation.HIDE,

    @SerializedName("externalIdentifications")
    val externalIdentifications: Boolean = false,

    ) : AbstractError(), Cacheable {

	/**
	 * Reads through to mobilePhoneCarrier on each access, so it follows any later reassignment of
	 * that field.
	 */
	val carrierType: MobilePhoneCarrierType?
		get() = this.mobilePhoneCarrier.type

    /**
     * Declared in the body rather than the constructor, so copy does not carry it over and equals
     * and hashCode ignore it; it starts false on each instance.
     */
    var isShouldReload: Boolean = false

    /**
     * New ArrayLists are built for both lists, with an empty one when the source is null, so
     * adding or removing contracts on the copy leaves the original list untouched; the contract
     * objects, avatar and carrier themselves are still shared.
     */
    fun copy(): FamilyMember =
        FamilyMember(
            this.id,
            this.avatar,
            this.firstName,
            this.lastName,
            this.birthDate,
            this.teasing,
            this.recommendation,
            this.readOnly,
            this.isDeletable,
            this.mobilePhoneCarrier,
            this.additionalContractNotYetAdded,
            ArrayList(this.associatedContracts ?: ArrayList()),
            ArrayList(this.associatedContractsRole ?: ArrayList()),
            this.deleteOperationType,
            this.externalIdentifications
        )

    /**
     * Works as an upsert keyed on AssociatedContract equality: a match found by indexOf is
     * replaced in its slot, keeping order, otherwise the contract is appended, e.g. [A, B] with B'
     * equal to B becomes [A, B']. associatedContracts must be non-null, since the !! throws
     * otherwise.
     */
    fun addDistinctMemberContract(associatedContract: AssociatedContract) {
        val contractPosition = this.associatedContracts!!.indexOf(associatedContract)

        if (contractPosition >= 0) {
            this.associatedContracts!![contractPosition] = associatedContract
        } else {
            this.associatedContracts!!.add(associatedContract)
        }
    }


    /**
     * Takes the first contract in list order; a null or empty list gives null.
     */
    fun getFirstAssociatedContractString(): String? {
        return if (this.associatedContracts != null && this.associatedContracts!!.size > 0) {
            this.associatedContracts!![0].installedContractId
        } else {
            null
        }
    }

    /**
     * Counts every associated contract when the carrier type is ORANGE_SOSH, and gives 0 for any
     * other or null type.
     */
    fun getNumContractsOrangeOrSosh(): Int {
        return if (this.mobilePhoneCarrier.type === MobilePhoneCarrierType.ORANGE_SOSH) {
            this.associatedContracts?.size ?: 0
        } else {
            0
        }
    }

    /**
     * Computes exactly the same count as getNumContractsOrangeOrSosh.
     */
    fun getNumContractsOrangeOrSoshDetermined(): Int {
        return if (this.mobilePhoneCarrier.type === MobilePhoneCarrierType.ORANGE_SOSH) {
            this.associatedContracts?.size ?: 0
        } else {
            0
        }
    }

    /**
     * A null id or null list gives false; otherwise it returns true at the first contract whose
     * installedContractId equals contractId. The early check means a null id never matches a
     * contract that has a null installedContractId.
     */
    fun hasContract(contractId: String?): Boolean {
        if (this.associatedContracts == null || contractId == null) return false
        associatedContracts?.forEach {
            if (contractId == it.installedContractId) {
                return true
            }
        }
        return false
    }

    /**
     * Remove contract from member
     */
    fun removeMemberContract(associatedContract: AssociatedContract) {
        // Removes only the first entry equal to the argument, and does nothing when the list is
        // null.
        this.associatedContracts?.remove(associatedContract)
    }

    /**
     * Clear all contracts from person
     */
    fun clearMemberContracts() {
        this.associatedContracts?.clear()
    }

    /**
     * has a contract of specified type
     */
    fun hasContractType(mobilePhoneCarrier: MobilePhoneCarrier?): Boolean {
        // A null argument yields false, because mobilePhoneCarrier itself is never null.
        return mobilePhoneCarrier == this.mobilePhoneCarrier
    }

    /**
     * Lists compare element by element; isShouldReload and the inherited error are not considered.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyMember) return false
        val temp: FamilyMember = other
        if (id != temp.id) return false
        if (avatar != temp.avatar) return false
        if (firstName != temp.firstName) return false
        if (lastName != temp.lastName) return false
        if (birthDate != temp.birthDate) return false
        if (teasing != temp.teasing) return false
        if (recommendation != temp.recommendation) return false
        if (readOnly != temp.readOnly) return false
        if (isDeletable != temp.isDeletable) return false
        if (mobilePhoneCarrier != temp.mobilePhoneCarrier) return false
        if (additionalContractNotYetAdded != temp.additionalContractNotYetAdded) return false
        if (associatedContracts != temp.associatedContracts) return false
        if (associatedContractsRole != temp.associatedContractsRole) return false
        if (deleteOperationType != temp.deleteOperationType) return false
        if (externalIdentifications != temp.externalIdentifications) return false
        return true
    }

    /**
     * Folds the same fields that equals checks with the multiply-by-31 step, counting nulls as 0
     * and booleans as 1 or 0, so equal members hash alike. Because the lists are mutable, the hash
     * changes when contracts are added or removed.
     */
    override fun hashCode(): Int {
        var result: Int = id?.hashCode() ?: 0
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (teasing?.hashCode() ?: 0)
        result = 31 * result + (recommendation?.hashCode() ?: 0)
        result = 31 * result + (if (readOnly) 1 else 0)
        result = 31 * result + (if (isDeletable) 1 else 0)
        result = 31 * result + mobilePhoneCarrier.hashCode()
        result = 31 * result + (additionalContractNotYetAdded?.hashCode() ?: 0)
        result = 31 * result + (associatedContracts?.hashCode() ?: 0)
        result = 31 * result + (associatedContractsRole?.hashCode() ?: 0)
        result = 31 * result + deleteOperationType.hashCode()
        result = 31 * result + (if (externalIdentifications) 1 else 0)
        return result
    }

    /**
     * has a competitor contract
     */
    fun isCompetitor(): Boolean {
		// True only for OTHER; a null type or ORANGE_SOSH gives false.
		return this.mobilePhoneCarrier.type === MobilePhoneCarrierType.OTHER
	}

	/**
	 * To add in cache, it must not be an error
	 */
	override fun isValidForCache(): Boolean {
		return error == null
	}

	/**
	 * Removes every contract whose installedContractId equals the argument's, unlike
	 * removeMemberContract, which uses full equality and removes one entry. A null argument
	 * removes the contracts whose installedContractId is null.
	 */
	fun removeMemberContractByCidOrType(associatedContract: AssociatedContract?) {
		associatedContracts?.removeIf { ac -> ac.installedContractId == associatedContract?.installedContractId}
	}

}
