/*
 * Holds a Gson-deserialized contract portfolio and derives filtered, ordered views of its contract
 * items. Every view is recomputed from contractItems on each access and is null when that list is
 * null. displayableContracts feeds both the widget list and the removable list, so its filter
 * rules apply to both.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import com.orange.care.portfolio.model.ContractItemRole.*
import com.orange.care.portfolio.model.PortfolioItemState.*

import java.io.Serializable

data class Contracts(@SerializedName("identity") val identity: ContractIdentity? = null,
                     @SerializedName("contracts") val contractItems: List<ContractItem>? = null,
                     @SerializedName("families") val families: List<Family>? = null,
                     @SerializedName("services") val services: List<PortfolioService>? = null,
                     @SerializedName("carrousel") val carrousel: MutableList<CarrouselItem>? = null
) : Serializable {

    /**
     * An empty list gives true because all() holds vacuously; only a null list gives false.
     */
    val isOpenCaraibe: Boolean
        get() = contractItems?.all { it.isOpenCaraibe  } ?: false

    fun isValidForCache(): Boolean {
        return true
    }

    fun getItemFromContractId(contractId: String?) : ContractItem? {
        if (contractId == null) {
            return null
        }

        // The match ignores case, unlike getContractItemFromCid, which compares exactly.
        return contractItems?.firstOrNull { it.cid.equals(contractId, true) }
    }

    /**
     * Prefers the first LOGGED item; otherwise falls back to the first item, and gives null for an
     * empty or null list.
     */
    val defaultContractItem: ContractItem? get() = contractItems?.firstOrNull { it.telco?.state == LOGGED } ?: contractItems?.takeIf { it.size > 0 }?.get(0)

    /**
     * An item with a null telco is dropped because a null state is not in the allowed set.
     * sortedWith is stable, so special use cases move first and keep their relative order.
     */
    val displayableContracts: List<ContractItem>?
        get() = contractItems?.filter { item ->
            !(item.role == Utilisateur && item.telco?.marketType == TelcoMarketType.RES && item.telco?.state == LOGGED)
                /* On affiche tout sauf ceux en creation mais remplacable( ont ecarte ceux non remplacable )*/
                && item.security == null && (item.status != ContractItemStatus.EN_CREATION || item.isVimEligible())
                && item.telco?.state in setOf(HELD, NORMAL, LOGGED, DELEGATED)
        }?.sortedWith(compareByDescending { it.isSpecialUseCase() } )

    val displayableContractsForWidget: List<ContractItem>?
        get() = displayableContracts?.filterNot { it.status == ContractItemStatus.CLOS || it.status == ContractItemStatus.RESILIE || it.telco == null }

    val removableContracts: List<ContractItem>?
        get() = displayableContracts?.filter { item ->
            (item.role == Utilisateur || item.role == Gestionnaire) &&
                    (item.telco?.state in setOf(HELD, LOGGED, DELEGATED)) }
            ?.sortedWith(compareByDescending { it.isSpecialUseCase() } )

    val suggestedContracts: List<ContractItem>?
        get() = contractItems?.filter { it.telco?.state == SUGGESTED }

    /**
     * Returns null, not 0, when contractItems is null.
     */
    val suggestedCount: Int?
        get() = contractItems?.count { it.telco?.state == SUGGESTED }

    /**
     * Takes at most one usage per contract, the first with the given type, and writes that
     * contract's cid into it.
     */
    fun getUsages(usageType: String): List<ContractUsage> {
        val usages: MutableList<ContractUsage> = mutableListOf()
        contractItems?.forEach { contractItem ->
            contractItem.usages?.firstOrNull { it.usageType == usageType }?.let { it.cid = contractItem.cid; usages.add(it) }
        }
        return usages
    }

    /**
     * The match is exact, so a null contractId matches the first item whose cid is null.
     */
    fun getContractItemFromCid(contractId: String? = null) = this.contractItems?.firstOrNull { it.cid == contractId }

    fun hasBrandContracts(brand: PortfolioItemBrand?): Boolean = this.contractItems?.any { it.brand == brand } ?: false

    fun hasEnCreation(): Boolean = this.contractItems?.any { it.status == ContractItemStatus.EN_CREATION } ?: false

    fun hasMaisonProtegee(): Boolean = this.contractItems?.any { it.security != null } ?: false

    /**
     * An item must be both VIM_ELIGIBLE in telco state and ACTIF in status.
     */
    val vimEligibleContracts: List<ContractItem>?
        get() = contractItems?.filter { it.telco?.state == VIM_ELIGIBLE && it.status == ContractItemStatus.ACTIF }

    val isVimEligible: Boolean
        get() = vimEligibleContracts?.isNotEmpty() ?: false
}
