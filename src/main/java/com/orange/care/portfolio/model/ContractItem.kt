/*
 * Models one portfolio contract read from JSON through the Gson field names, where only vertical
 * has no default. Most derived members read the nested telco, so a missing telco gives null labels
 * and false checks. The display labels pair the offer name with a formatted public number.
 * isSpecialUseCase weights market, brand, security and status into a score used to rank contracts.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.MasonControl
import com.orange.care.core.ui.selector.SelectorType
import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import java.io.Serializable

/* ktlint-disable */
data class ContractItem(
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("associatedFamilyMembers") val associatedFamilyMembers: List<Family>? = null,
    @SerializedName("status") val status: ContractItemStatus? = null,
    @SerializedName("usages") val usages: List<ContractUsage>? = null,
    @SerializedName("role") val role: ContractItemRole? = null,
    @SerializedName("brand") val brand: PortfolioItemBrand? = null,
    @SerializedName("offerName") val offerName: String? = null,
    @SerializedName("holder") val holder: IdentityHolder? = null,
    @SerializedName("telco") val telco: ContractItemTelco? = null,
    @SerializedName("koType") val koType: ContractKoType? = null,
    @SerializedName("vertical") val vertical: ContractVertical,
    @SerializedName("security") val security: ContractItemSecurity? = null,
    @SerializedName("contractInstallationArea") val contractInstallationArea: ContractInstallationArea? = null,
    @SerializedName("services") val services: List<PortfolioService>? = null,
    @SerializedName("@controls") val masonControl: MasonControl? = null,
    @SerializedName("isOpenCaraibe") val isOpenCaraibe: Boolean = false
) : Serializable {

    /**
     * Properties declared in the class body are left out of the data-class equals, hashCode and
     * copy.
     */
    var showAdvantage = false

    /**
     * Nullable, though it starts at 0.
     */
    var indexForCapping: Int? = 0

    val contractCookie: String?
        get() = telco?.cookieContract

    val display1Line: String?
        get() {
            // Falls back to offerName alone when telco or its public number is null.
            return telco?.publicNumber?.let {
                "$offerName - ${UiUtils.formatPhoneNumber(it)}"
            } ?: run {
                offerName
            }
        }

    val display2Lines: String?
        get() {
            // Same fallback as display1Line, with the number on a second line.
            return telco?.publicNumber?.let {
                "$offerName\n${UiUtils.formatPhoneNumber(it)}"
            } ?: run {
                offerName
            }
        }

    val formattedLineNumber: String?
        get() {
            return UiUtils.formatPhoneNumber(telco?.publicNumber ?: "")
        }

    val holderDisplayLabel: String?
        get() {
            return holder?.let {
                // Drops null and empty name parts, giving an empty string when neither part
                // remains; the result is null only when there is no holder.
                listOfNotNull(it.firstName, it.lastName).filter { it.isNotEmpty() }.joinToString(" ")
            }
        }

    fun hasUsageCode(usageCode: String): Boolean {
        // False when usages is null.
        return usages?.any { it.usageCode == usageCode } ?: false
    }

    fun isFamilyEligible(): Boolean {
        // A null telco fails both the type check and the state check.
        return PortfolioItemType.OPEN == telco?.type &&
                (PortfolioItemState.LOGGED == telco?.state ||
                        PortfolioItemState.HELD == telco?.state)
    }

    /**
     * Renamed so the JVM getter doesn't clash with getTelcoType() below.
     */
    @get:JvmName("telcoTypeValue")
    val telcoType: PortfolioItemType?
        get() = telco?.type

    fun isSpecialContract(): Boolean {
        // Any one of these conditions is enough.
        return (security != null || status == ContractItemStatus.CLOS || status == ContractItemStatus.RESILIE) ||
                telco?.marketType == TelcoMarketType.OBS ||
                telco?.marketType == TelcoMarketType.PRO ||
                telco?.subType == PortfolioItemType.PARNASSE
    }

    /**
     * Each rule's weight is ten times smaller than the one before, and the lower weights always
     * sum below any higher weight, so the score ranks by market, then brand, security and status.
     * Example: standard market, release build with SOSH, no security and a status other than CLOS
     * or RESILIE gives 100000+10000+100+10 = 110110.
     */
    fun isSpecialUseCase(): Int {
        var priorization = 0
        // marché OBS ou PRO, ou sous-type PARNASSE : pas de points
        if(telco?.marketType == TelcoMarketType.OBS ||
                telco?.marketType == TelcoMarketType.PRO ||
                telco?.subType == PortfolioItemType.PARNASSE) {
            priorization += 0
        } else {
            priorization += 100000
        }
        // marque attendue selon le type de build
        if((AbstractCoreSettings.isReleaseBuild()) && brand == PortfolioItemBrand.SOSH ||
            ! AbstractCoreSettings.isReleaseBuild() && brand == PortfolioItemBrand.ORANGE) {
            priorization += 10000
        } else {
            priorization += 1000
        }
        // pas de sécurité sur le contrat
        if (security == null) {
            priorization += 100
        }
        // statut : ni résilié ni clos
        if(status != ContractItemStatus.RESILIE && status != ContractItemStatus.CLOS) {
            priorization += 10
        }

        return priorization
    }

    val selectorType: SelectorType
        get() = SelectorType.fromContractItem(this)

    fun getTelcoSubType(): PortfolioItemType? {
        return telco?.subType
    }

    fun getTelcoType(): PortfolioItemType? {
        return telco?.type
    }

    fun isVimEligible(): Boolean {
        // False when telco is null.
        return telco?.state == PortfolioItemState.VIM_ELIGIBLE
    }
}
