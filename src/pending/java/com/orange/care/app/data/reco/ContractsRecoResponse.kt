package com.orange.care.app.data.reco

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

/**
 * Recommandation data structure associated to the contracts
 */
data class ContractsRecoResponse(
        val recos: List<DashboardReco>?
) : Serializable, Cacheable {

    /**
     * Only a response whose recos list was present may be cached; an empty list still counts.
     */
    override fun isValidForCache(): Boolean {
        return recos != null
    }
}
