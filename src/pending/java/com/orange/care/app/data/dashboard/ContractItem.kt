/*
 * Holds one contract as read by Gson and derives display text, eligibility flags and a numeric
 * score from its fields. Most derived values go through telco, so they fall back to null, the
 * offer name or false when it is absent.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemState
import com.orange.care.app.data.portfolio.PortfolioItemType
import shared.mobile.base.core.AppInfo
import shared.mobile.base.core.text.PhoneNumberFormatter
import java.io.Serializable

data class ContractItem(
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("status") val status: ContractItemStatus? = null,
    @SerializedName("role") val role: ContractItemRole? = null,
    @SerializedName("brand") val brand: PortfolioItemBrand? = null,
    @SerializedName("offerName") val offerName: String? = null,
    @SerializedName("holder") val holder: IdentityHolder? = null,
    @SerializedName("telco") val telco: ContractItemTelco? = null,
    @SerializedName("koType") val koType: ContractKoType? = null,
    @SerializedName("security") val security: ContractItemSecurity? = null,
    val contractInstallationArea: ContractInstallationArea? = null
) : Serializable {

    var showAdvantage = false
    var indexForCapping: Int? = 0
    val contractCookie: String? get() = telco?.getCookieContract()

    /**
     * Offer name, a dash and the formatted public number; with no telco or number, only the offer
     * name.
     */
    val display1Line: String? get() = telco?.getPublicNumber()?.let { "$offerName - ${PhoneNumberFormatter.format(it)}" } ?: offerName
    val display2Lines: String? get() = telco?.getPublicNumber()?.let { "$offerName\n${PhoneNumberFormatter.format(it)}" } ?: offerName
    val formattedLineNumber: String? get() = PhoneNumberFormatter.format(telco?.getPublicNumber())

    /**
     * Joins non-empty first and last names with a space; a holder with neither gives an empty
     * string, not null.
     */
    val holderDisplayLabel: String? get() = holder?.run { listOfNotNull(getFirstName(), getLastName()).filterNot { it.isEmpty() }.joinToString(" ") }
    val telcoType: PortfolioItemType? get() = telco?.getType()
    /**
     * True only for an OPEN telco in LOGGED or HELD state.
     */
    fun isFamilyEligible(): Boolean = PortfolioItemType.OPEN == telco?.getType() && (PortfolioItemState.LOGGED == telco?.getState() || PortfolioItemState.HELD == telco?.getState())
    /**
     * Special if any of these holds: security present, status CLOS or RESILIE, market OBS or PRO,
     * or sub type PARNASSE.
     */
    fun isSpecialContract(): Boolean = security != null || status == ContractItemStatus.CLOS || status == ContractItemStatus.RESILIE || telco?.getMarketType() == TelcoMarketType.OBS || telco?.getMarketType() == TelcoMarketType.PRO || telco?.getSubType() == PortfolioItemType.PARNASSE
    fun isSpecialUseCase(): Int {
        // Each check sets its own decimal digit: all passing with a matching brand gives
        // 100000+10000+100+10 = 110110, and a brand mismatch gives 101110.
        var useCaseScore = 0
        // Portfolio sub type part of the tests
        if ((telco?.getMarketType() != TelcoMarketType.OBS && telco?.getMarketType() != TelcoMarketType.PRO && telco?.getSubType() != PortfolioItemType.PARNASSE
                )
        ) {
            useCaseScore += 100000
        }
        // app and contract sosh logic
        if ((AppInfo.isSosh && brand == PortfolioItemBrand.SOSH) || !AppInfo.isSosh && brand == PortfolioItemBrand.ORANGE) {
            // A null brand never matches, so it scores 1000.
            useCaseScore += 10000
        } else {
            useCaseScore += 1000
        }
        // Check security data does not exist
        if (security == null) {
            useCaseScore += 100
        }
        // status actif
        if (status != ContractItemStatus.RESILIE && status != ContractItemStatus.CLOS) {
            useCaseScore += 10
        }
        return useCaseScore
    }

    val isVimEligible get() = telco?.getState() == PortfolioItemState.VIM_ELIGIBLE
}
