/*
 * Holds the contract list read by Gson, along with the id of the default contract and two identity
 * flags. Each lookup scans portfolioItems in order and returns the first match. A null list or a
 * null argument counts as no match. Because the class extends AbstractError, a response that
 * carries an error is refused by the cache through isValidForCache.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import com.orange.care.core.model.erable.AbstractError

data class PortfolioResponse(
        @SerializedName("defaultContractId") var defaultContractId: String? = null,
        @SerializedName("contracts") var portfolioItems: List<PortfolioItem>? = ArrayList(),
		@SerializedName("isFirstIdentity") var isFirstIdentity : Boolean? = false,
		@SerializedName("isCockpitIdentity") var isSoprano : Boolean? = false
) : AbstractError(), Cacheable {

    fun getPortfolioItemByContractId(contractId: String?): PortfolioItem? {
        portfolioItems?.let { portfolioItemlist ->
            if (contractId == null) return null
            portfolioItemlist.forEach { portfolioItem ->
                if (contractId == portfolioItem.contractId) {
                    return portfolioItem
                }
            }
        }
        return null
    }

    val defaultPortfolioItem: PortfolioItem? // can be null
        get() = getPortfolioItemByContractId(defaultContractId)

    override fun isValidForCache(): Boolean {
        return null == error
    }

    /**
     * find the "mother" portfolio item can be null !
     */
    val familyMainItem: PortfolioItem? // can be null
        get() {
            // Only the first OPEN item is returned, even if several exist.
            portfolioItems?.forEach {
                if (it.getPortfolioItemType() == PortfolioItemType.OPEN) return it
            }
            return null
        }

    fun isDefaultItem(portfolioItem: PortfolioItem?): Boolean {
        return portfolioItem != null && defaultContractId != null && defaultContractId == portfolioItem.contractId
    }

    fun hasBrandItems(brand: PortfolioItemBrand?): Boolean {
        portfolioItems?.let {
            if (brand == null) return false
            it.forEach { portfolioItem ->
                if (!portfolioItem.isVimEligible() && brand == portfolioItem.brand) {
                    return true
                }
            }
        }
        return false
    }

    fun getPortfolioVimItems(): List<PortfolioItem> {
        val vimItems = mutableListOf<PortfolioItem>()
        portfolioItems?.let {
            it.forEach { item ->
                if (item.isVimEligible()) {
                    vimItems.add(item)
                }
            }
        }
        return vimItems
    }
}
