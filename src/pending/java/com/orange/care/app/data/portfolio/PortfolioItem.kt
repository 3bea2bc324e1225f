package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import app.shared.common.ui.utils.CommonUIUtils
import java.io.Serializable

/**
 * Représente un item (un contrat) du portfolio.
 */
data class PortfolioItem(
    /**
     * Identifiant du contrat.
     */
    @SerializedName("contractId")
    var contractId: String? = null,

    /**
     * Marque du contrat.
     */
    @SerializedName("brand")
    var brand: PortfolioItemBrand? = null,

    /**
     * Type de contrat.
     */
    @SerializedName("subType")
    private var portfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,

    /**
     * Ancien type de contrat.
     */
    @SerializedName("type")
    private var oldPortfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,

    /**
     * État du contrat.
     */
    @SerializedName("state")
    private var portfolioItemState: PortfolioItemState? = PortfolioItemState.NORMAL,

    /**
     * Lien vers le contrat suggéré.
     */
    @SerializedName("suggestedContractLink")
    var suggestedContractLink: Link? = null,

    /**
     * Autres informations
     */
    @SerializedName("offerName")
    var offerName: String? = null,

    @SerializedName("lineNumber")
    var lineNumber: String? = null,

    /**
     * Autorisation d'accès à ce contrat
     */
    @SerializedName("restrictedAccess")
    var isRestrictedAccess: Boolean = false,

    @SerializedName("holderName")
    var holderName: String? = null,

    @SerializedName("isRemovable")
    var isRemovable: Boolean = true
) : Serializable {

    /**
     * Declared outside the constructor, so Gson still fills it but the data class leaves it out of
     * equals, hashCode, copy and toString.
     */
    @SerializedName("contractCookie")
    var contractCookie: String? = null

    // Sécurisation des données obligatoires non fournies : valeur par défaut si absente
    fun getPortfolioItemState(): PortfolioItemState? {
        // An explicit JSON null can leave the field null despite the Kotlin default, so the first
        // read stores NORMAL back and later reads return it.
        if (portfolioItemState == null) {
            portfolioItemState = PortfolioItemState.NORMAL
        }
        return portfolioItemState
    }

    /**
     * Accepts only non-null values, so the field cannot be set back to null from Kotlin.
     */
    fun setPortfolioItemState(portfolioItemState: PortfolioItemState) {
        this.portfolioItemState = portfolioItemState
    }

    // Sécurisation des données obligatoires non fournies : valeur par défaut si absente
    fun getPortfolioItemType(): PortfolioItemType? {
        // Same repair as the state: a missing or null type is stored as GENERIC on first read.
        if (portfolioItemType == null) {
            portfolioItemType = PortfolioItemType.GENERIC
        }
        return portfolioItemType
    }

    /**
     * Accepts only non-null values, so the field cannot be set back to null from Kotlin.
     */
    fun setPortfolioItemType(portfolioItemType: PortfolioItemType) {
        this.portfolioItemType = portfolioItemType
    }

    /**
     * Reads the raw field, not the getter, so a null type falls to the unformatted branch. A null
     * line number gives an empty string. FIXE is not in the list, so it is returned unformatted
     * even though it shares LANDLINE's icons.
     */
    val formattedLineNumber: String
        get() {
            val phoneNumber = lineNumber ?: ""
            return when (portfolioItemType) {
                PortfolioItemType.MOBILE_POSTPAID,
                PortfolioItemType.MOBILE_PREPAID,
                PortfolioItemType.OPEN,
                PortfolioItemType.OBS,
                PortfolioItemType.LANDLINE -> CommonUIUtils.formatPhoneNumber(phoneNumber)

                else -> phoneNumber
            }
        }

    /**
     * Reads the raw field, so a null state counts as not eligible and is not replaced by NORMAL
     * here.
     */
    val isVimEligible: Boolean
        get() = (portfolioItemState == PortfolioItemState.VIM_ELIGIBLE)
}
