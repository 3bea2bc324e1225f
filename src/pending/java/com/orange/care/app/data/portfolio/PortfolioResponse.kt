/*
 * Holds the contracts list read from JSON, with a default contract id and two flags, and looks
 * items up in that list. Each lookup returns null, false or an empty list when the list or key is
 * null. The response is cacheable only when no error is set.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class PortfolioResponse(
    @SerializedName("defaultContractId") var defaultContractId: String? = null,
    @SerializedName("contracts") var portfolioItems: MutableList<PortfolioItem>? = mutableListOf(),
    @SerializedName("isFirstIdentity") var isFirstIdentity: Boolean = false,
    @SerializedName("isCockpitIdentity") var isSoprano: Boolean = false) : AbstractError(), Serializable, Cacheable {

    /**
     * Searched on every read, so this is null when defaultContractId is null or matches no item.
     */
    val defaultPortfolioItem: PortfolioItem?
        get() = getPortfolioItemByContractId(defaultContractId)

    val familyMainItem: PortfolioItem?
        get() = portfolioItems?.firstOrNull { it.portfolioItemType == PortfolioItemType.OPEN }

    fun getPortfolioItemByContractId(contractId: String?): PortfolioItem? {
        return if (portfolioItems == null || contractId == null) {
            null
        } else (portfolioItems as List<PortfolioItem>).firstOrNull { contractId == it.contractId }
    }

    /**
     * Builds a new list in list order, which is empty rather than null when portfolioItems is
     * null.
     */
    fun getPortfolioVimItems(): List<PortfolioItem> {
        val portfolioVimItems = ArrayList<PortfolioItem>()
        portfolioItems?.let { items ->
            items.forEach { portfolioItem ->
                if (portfolioItem.isVimEligible) portfolioVimItems.add(portfolioItem) }
        }
        return portfolioVimItems
    }

    /**
     * True only if some item with isVimEligible false has this brand.
     */
    fun hasBrandItems(brand: PortfolioItemBrand?): Boolean {
        if (brand != null && portfolioItems != null) {
            return (portfolioItems as List<PortfolioItem>).any { !it.isVimEligible && brand == it.brand }
        }
        return false
    }

    fun isDefaultItem(item : PortfolioItem?): Boolean {
        // A null default id gives false even when the item's contractId is also null.
        if (item == null || defaultContractId == null) return false
        return item.contractId == defaultContractId
    }

    /**
     * error comes from AbstractError, and any set error keeps this response out of the cache.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }
}
