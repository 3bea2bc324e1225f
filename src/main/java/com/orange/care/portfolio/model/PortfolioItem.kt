/*
 * Models one portfolio contract as read by Gson, with public fields for contract, brand, offer,
 * line and holder data. The subType and state fields are private and reached through getters. A
 * JSON null can leave these fields null despite the constructor defaults, so the getters replace
 * null with GENERIC or NORMAL.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

import app.common3.UiUtils

data class PortfolioItem(
        @SerializedName("contractId")
        var contractId: String? = null,

        @SerializedName("brand")
        var brand: PortfolioItemBrand? = null,

        @SerializedName("subType")
        private var portfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,

        @SerializedName("type")
        private var oldPortfolioItemType: PortfolioItemType? = PortfolioItemType.GENERIC,

        @SerializedName("state")
        private var portfolioItemState: PortfolioItemState? = PortfolioItemState.NORMAL,

        @SerializedName("suggestedContractLink")
        var suggestedContractLink: Link? = null,

        @SerializedName("offerName")
        var offerName: String? = null,

        @SerializedName("lineNumber")
        var lineNumber: String? = null,

        @SerializedName("restrictedAccess")
        var isRestrictedAccess: Boolean? = false,

        @SerializedName("holderName")
        var holderName: String? = null,

        @SerializedName("isRemovable")
        var isRemovable: Boolean? = true

) : Serializable {

    /**
     * Declared in the body, not the constructor, so it is left out of the data class equals,
     * hashCode, copy and toString.
     */
    @SerializedName("contractCookie")
    var contractCookie: String? = null

    /**
     * Writes GENERIC back into the field when it is null, so the value also sticks for later
     * reads.
     */
    fun getPortfolioItemType(): PortfolioItemType? {
        if (portfolioItemType == null) {
            portfolioItemType = PortfolioItemType.GENERIC
        }
        return portfolioItemType
    }

    fun setPortfolioItemType(portfolioItemType: PortfolioItemType) {
        this.portfolioItemType = portfolioItemType
    }

    /**
     * Writes NORMAL back into the field when it is null.
     */
    fun getPortfolioItemState(): PortfolioItemState? {
        if (portfolioItemState == null) {
            portfolioItemState = PortfolioItemState.NORMAL
        }
        return portfolioItemState
    }

    fun setPortfolioItemState(portfolioItemState: PortfolioItemState) {
        this.portfolioItemState = portfolioItemState
    }

    fun getFormattedLineNumber(): String {
        var lineNumber = lineNumber ?: ""
        // Reads the field, not the getter, so a null type falls to the else branch and the raw
        // number, or an empty string, is returned. For a LANDLINE item the number goes through
        // normalizePhoneNumber, and a null result becomes an empty string.
        when (portfolioItemType) {
            PortfolioItemType.MOBILE_POSTPAID,
            PortfolioItemType.MOBILE_PREPAID,
            PortfolioItemType.OPEN,
            PortfolioItemType.OBS,
            PortfolioItemType.LANDLINE -> lineNumber = UiUtils.normalizePhoneNumber(lineNumber) ?: ""
            else -> {}
        }
        return lineNumber
    }

    /**
     * Compares the raw field, so a null state counts as not eligible and is not reset to NORMAL.
     */
    fun isVimEligible() = portfolioItemState == PortfolioItemState.VIM_ELIGIBLE

}
