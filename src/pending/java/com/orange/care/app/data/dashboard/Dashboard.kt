/*
 * Holds the dashboard payload parsed from JSON and derives navigation rights from it. canNavigate
 * combines the forbidden block, the logged identity and the section list with isOrangeOnly. Like
 * hasVim, isOrangeOnly reads contracts from the session's contracts manager rather than from this
 * object, so those results depend on the contracts loaded there.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemState
import shared.common.base.config.AppInfo
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class Dashboard(@SerializedName("loggedIdentity") val loggedIdentity: DashboardLoggedIdentity? = null,
                     @SerializedName("sections") val sections: ArrayList<DashboardSection>? = null,
                     @SerializedName("embedded") val embeddedContent: DashboardEmbeddedContent? = null,
                     @SerializedName("forbidden") val forbidden: DashboardForbidden? = null,
                     @SerializedName("universe") val universe: String? = null) : Serializable, Cacheable {
    /**
     * First and last name joined by a space; a missing part is left out, so no identity gives "".
     */
    fun getUserName() = "${loggedIdentity?.firstName ?: ""} ${loggedIdentity?.lastName ?: ""}".trim()

    /**
     * A SUSPENDED client type or a missing identity blocks navigation. Otherwise any one of a
     * non-empty section list, Orange-only contracts or the app bypass flag is enough.
     */
    fun canNavigate() = (forbidden == null || CLIENT_TYPE_SUSPENDED != forbidden.clientType) && loggedIdentity != null && (isOneI() || isOrangeOnly() || AppInfo.bypassNavigationRestrictions)

    fun isAllowed() = forbidden == null

    fun hasVim() = (SessionManager.contractsManager.getContracts())?.contractItems?.any { it.telco?.state == PortfolioItemState.VIM_ELIGIBLE }
            ?: false

    /**
     * A section whose items list is null counts as having none.
     */
    fun hasRelationnal() = sections?.any { it.items?.any { it.relational != null } == true } ?: false

    fun isOneI() = sections?.isNotEmpty() == true

    fun isMixedUniverse() = UNIVERSE_MIXED == universe

    /**
     * Returns true when no contract is displayable, since all on an empty list is true; null
     * contracts give false.
     */
    fun isOrangeOnly() = SessionManager.contractsManager.getContracts()?.getDisplayableContracts()?.all { PortfolioItemBrand.ORANGE == it.brand }
            ?: false

    companion object {
        const val UNIVERSE_ORANGE = "ORANGE"
        const val UNIVERSE_SOSH = "SOSH"
        const val UNIVERSE_MIXED = "MIXED"
        const val CLIENT_TYPE_SUSPENDED = "SUSPENDED"
    }

    override fun isValidForCache(): Boolean = true
}
