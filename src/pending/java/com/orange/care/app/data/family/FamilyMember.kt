/*
 * Holds one family member as Gson deserializes it, with the contracts attached to that member and
 * the carrier that decides how those contracts are counted. The add, remove and clear methods
 * change the contract list in place. The zero-argument copy gives callers a snapshot whose lists
 * can change on their own. Whether the member can be cached depends on the error state inherited
 * from AbstractError.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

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
        var associatedContracts: ArrayList<AssociatedContract>? = ArrayList(),

        @SerializedName("associatedContractsRoles")
        val associatedContractsRole: ArrayList<AssociatedContractsRole>? = ArrayList(),

        @SerializedName("deleteOperationType")
        var deleteOperationType: FamilyMemberDeleteOperation = FamilyMemberDeleteOperation.HIDE,

        @SerializedName("externalIdentifications")
        val externalIdentifications: Boolean = false

) : AbstractError(), Serializable, Cacheable {

    /**
     * Only a member with no error recorded through AbstractError is fit for the cache.
     */
    override fun isValidForCache() = getError() == null


    /**
     * This is declared outside the constructor, so equals, hashCode and toString leave it out, and
     * every instance built by copy() starts it at false.
     */
    var isShouldReload: Boolean = false

    /**
     * indexOf compares with equals, so an equal contract already in the list is replaced in the
     * same slot and the order is kept; otherwise the contract is appended. This throws if
     * associatedContracts is null.
     */
    fun addDistinctMemberContract(associatedContract: AssociatedContract) {
        val index = associatedContracts!!.indexOf(associatedContract)
        if (index >= 0) {
            associatedContracts!![index] = associatedContract
        } else {
            associatedContracts!!.add(associatedContract)
        }
    }

    fun removeMemberContract(associatedContract: AssociatedContract) {
        associatedContracts?.remove(associatedContract)
    }

    /**
     * Has the same effect as removeMemberContract but accepts null; only the first equal element
     * is removed, and nothing happens when the list is null.
     */
    fun removeMemberContractByCidOrType(associatedContract: AssociatedContract?) {
        associatedContracts?.apply {
            remove(associatedContract)
        }
    }

    fun clearMemberContracts() {
        associatedContracts?.clear()
    }

    /**
     * Builds new ArrayLists for both contract lists and turns null into empty, so edits on the
     * copy never reach this instance; avatar, recommendation and carrier objects stay shared.
     */
    fun copy() = FamilyMember(
            id,
            avatar,
            firstName,
            lastName,
            birthDate,
            teasing,
            recommendation,
            readOnly,
            isDeletable,
            mobilePhoneCarrier,
            additionalContractNotYetAdded,
            associatedContracts?.let { ArrayList(it) } ?: ArrayList(),
            associatedContractsRole?.let { ArrayList(it) } ?: ArrayList(),
            deleteOperationType,
            externalIdentifications
    )

    fun getCarrierType() = mobilePhoneCarrier.type

    fun isCompetitor(): Boolean {
        return mobilePhoneCarrier.type == MobilePhoneCarrierType.OTHER
    }

    /**
     * Returns false when cid or the list is null; otherwise it checks whether any contract has cid
     * as its installedContractId.
     */
    fun hasContract(cid: String?): Boolean {
        return when (cid != null && associatedContracts != null) {
            true -> associatedContracts!!.any { cid == it.installedContractId }
            false -> false
        }
    }

    fun hasContractType(contractInstallation: MobilePhoneCarrier?): Boolean {
        return contractInstallation == mobilePhoneCarrier
    }

    /**
     * Counts attached contracts only for ORANGE_SOSH carriers; any other type, or a null list,
     * gives 0.
     */
    fun getNumContractsOrangeOrSosh() = if (mobilePhoneCarrier.type == MobilePhoneCarrierType.ORANGE_SOSH) associatedContracts?.size
            ?: 0 else 0

    fun getNumContractsOrangeOrSoshDetermined() = if (mobilePhoneCarrier.type == MobilePhoneCarrierType.ORANGE_SOSH) associatedContracts?.size
            ?: 0 else 0
}
