/*
 * Holds the contract list parsed from JSON by Gson and answers dashboard queries on it; it is
 * serializable and always valid for caching. Most helpers scan contractItems by brand, status,
 * security or telco state, and treat a null list as false or null. getDisplayableContracts is the
 * shared filter: getDisplayableContractsForWidget narrows its result further, while
 * getDefaultContractItem reads the default cid from the session's dashboard manager.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemState
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class Contracts(
        @SerializedName("contracts") val contractItems: List<ContractItem>? = null
) : Serializable, Cacheable {

    /**
     * A null brand matches items whose brand is also null.
     */
    fun hasBrandContracts(brand: PortfolioItemBrand?) = this.contractItems?.any { brand == it.brand }
            ?: false

    fun hasEnCreation() = contractItems?.any { it.status == ContractItemStatus.EN_CREATION }
            ?: false

    fun hasMaisonProtegee() = contractItems?.any { it.security != null } ?: false

    fun getDefaultContractItem() = this.contractItems?.firstOrNull {
        it.cid == SessionManager.dashboardManager.getDefaultCid()
    }

    /**
     * Drops logged Utilisateur RES items first. Items with security, or still in creation without
     * VIM eligibility, are kept as they are. The rest must be in a held, normal, logged or
     * delegated telco state, so a SUGGESTED item with no security is removed. The stable sort then
     * puts special use cases first.
     */
    fun getDisplayableContracts() = contractItems?.filter {
        //don't display composant as logged
        if (it.role == ContractItemRole.Utilisateur
                && it.telco?.marketType == TelcoMarketType.RES
                && it.telco?.state == PortfolioItemState.LOGGED) {
            return@filter false
        }

        // only items without security that are not still in creation (unless VIM eligible) are filtered by state
        val isFilteredByState = (it.security == null
                && (it.status != ContractItemStatus.EN_CREATION || it.isVimEligible()))

        return@filter when {
            //filtre commun à la liste de contrat(HOME) et au widget
            isFilteredByState -> {
                arrayListOf(PortfolioItemState.HELD, PortfolioItemState.NORMAL, PortfolioItemState.LOGGED, PortfolioItemState.DELEGATED).contains(it.telco?.state)
            }
            else -> true
        }

    }?.sortedByDescending { it.isSpecialUseCase() }

    fun getSuggestedContracts() = contractItems?.filter { it.telco?.state == PortfolioItemState.SUGGESTED }

    fun getSuggestedCount() = contractItems?.count { it.telco?.state == PortfolioItemState.SUGGESTED }

    fun isVimEligible() = getVimEligibleContracts().isNotEmpty()

    /**
     * Unlike the other helpers, a null list throws here, so isVimEligible throws too.
     */
    fun getVimEligibleContracts() = contractItems?.filter { it.telco?.state == PortfolioItemState.VIM_ELIGIBLE }
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.orange.care.app.data.dashboard.ContractItem>")

    override fun isValidForCache(): Boolean = true

    /**
     *   RECUP L'ITEM à PARTIR DU CID
     */

    fun getItemFromContractId(contractId: String?) = contractId?.let {
        // Matches the cid ignoring case, while getContractItemFromCid compares exactly; a null id
        // gives null without scanning.
        contractItems?.firstOrNull { contractItem -> contractItem.cid.equals(it, ignoreCase = true) }
    }

    /**
     * Récupération du premier contrat par numéro de ligne
     */
    fun getContractItemFromCid(contractId: String? = null) = contractItems?.firstOrNull { it.cid == contractId }

    fun getDisplayableContractsForWidget() = getDisplayableContracts()?.filterNot {
        //don't show disconnected contract
        it.status == ContractItemStatus.CLOS
                || it.status == ContractItemStatus.RESILIE
                || it.telco  == null
    }
}
