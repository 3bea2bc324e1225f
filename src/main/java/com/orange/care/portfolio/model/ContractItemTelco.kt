/*
 * Holds one telco contract parsed by Gson and turns its type and subType into display text. Both
 * resource getters map the type pair to a string resource id, with 0 meaning no label. The two
 * label methods read displayTypeSubTypeRessource through a Context, and only the long form appends
 * the public number.
 */
package com.orange.care.portfolio.model

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.model.TelcoMarketType
import app.common3.UiUtils
import app.core.resources.StringIds.PORTFOLIO_TYPE_AIRBOX
import app.core.resources.StringIds.PORTFOLIO_TYPE_HOMELIVE
import app.core.resources.StringIds.PORTFOLIO_TYPE_INTERNET
import app.core.resources.StringIds.PORTFOLIO_TYPE_LANDLINE
import app.core.resources.StringIds.PORTFOLIO_TYPE_MOBILE
import app.core.resources.StringIds.PORTFOLIO_TYPE_OBS
import app.core.resources.StringIds.PORTFOLIO_TYPE_OPEN
import app.core.resources.StringIds.PORTFOLIO_TYPE_PARNASSE
import app.core.resources.StringIds.PORTFOLIO_TYPE_PRO
import app.core.resources.StringIds.PORTFOLIO_TYPE_QUATREGGHOME
import app.core.resources.StringIds.PORTFOLIO_TYPE_SUB_TYPE_HOMELIVE
import app.core.resources.StringIds.PORTFOLIO_TYPE_SUB_TYPE_PARNASSE
import java.io.Serializable

data class ContractItemTelco(
        @SerializedName("cookieContract") val cookieContract: String? = null,
        @SerializedName("marketType") val marketType: TelcoMarketType? = null,
        @SerializedName("type") val type: PortfolioItemType? = null,
        @SerializedName("subType") val subType: PortfolioItemType? = null,
        @SerializedName("publicNumber") val publicNumber: String? = null,
        @SerializedName("state") val state: PortfolioItemState? = null,
        @SerializedName("isRemovable") val isRemovable: Boolean? = false,
        @SerializedName("suspendedReason") val suspendedReason: DashboardSuspendedReason? = null,
        val lineList: List<LineList>? = null
) : Serializable {

    /**
     * Builds the resource label followed by a space, then the number. With no resource the number
     * stands alone, and with a null publicNumber only the label is returned.
     */
    fun getLabelTypeSubType(context: Context): String {
        val displayRessource = displayTypeSubTypeRessource
        var labelTypeSubType = if (displayRessource != 0) context.getString(displayRessource) + " " else ""
        publicNumber?.let { number ->
            labelTypeSubType += if (number.length == 10 && number.startsWith("0")) {
                UiUtils.formatPhoneNumber(number) ?: ""
            } else {
                number
            }
        }
        return labelTypeSubType
    }

    fun getLabelTypeSubTypeShort(context: Context): String {
        val displayRessource = displayTypeSubTypeRessource
        return if (displayRessource != 0) context.getString(displayRessource) else ""
    }

    /**
     * Resolves the label from both type and subType. A PARNASSE subType wins over any type, so
     * type MOBILE with subType PARNASSE gives PORTFOLIO_TYPE_SUB_TYPE_PARNASSE.
     */
    @get:StringRes
    val displayTypeSubTypeRessource: Int
        get() = if (PortfolioItemType.PARNASSE == subType) {
            PORTFOLIO_TYPE_SUB_TYPE_PARNASSE
        } else {
            // Types not listed, and a null type, yield 0, which the label methods treat as no
            // label.
            when (type) {
                PortfolioItemType.FIXE -> PORTFOLIO_TYPE_LANDLINE
                // An INTERNET contract whose subType is LANDLINE is labelled as a landline.
                PortfolioItemType.INTERNET -> if (subType == PortfolioItemType.LANDLINE) {
                    PORTFOLIO_TYPE_LANDLINE
                } else {
                    PORTFOLIO_TYPE_INTERNET
                }
                PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_PREPAID -> PORTFOLIO_TYPE_MOBILE
                PortfolioItemType.PRO -> PORTFOLIO_TYPE_PRO
                // Postpaid mobile is split by subType: AIRBOX, HOMELIVE and QUATREGGHOME get their
                // own labels, and any other subType, null included, falls back to the mobile
                // label.
                PortfolioItemType.MOBILE_POSTPAID -> when (subType) {
                    PortfolioItemType.AIRBOX -> PORTFOLIO_TYPE_AIRBOX
                    PortfolioItemType.HOMELIVE -> PORTFOLIO_TYPE_SUB_TYPE_HOMELIVE
                    PortfolioItemType.QUATREGGHOME -> PORTFOLIO_TYPE_QUATREGGHOME
                    else -> PORTFOLIO_TYPE_MOBILE
                }
                PortfolioItemType.LANDLINE -> PORTFOLIO_TYPE_LANDLINE
                PortfolioItemType.HOMELIVE -> PORTFOLIO_TYPE_HOMELIVE
                PortfolioItemType.OBS -> PORTFOLIO_TYPE_OBS
                PortfolioItemType.OPEN -> PORTFOLIO_TYPE_OPEN
                PortfolioItemType.PARNASSE -> PORTFOLIO_TYPE_SUB_TYPE_PARNASSE
                else -> 0
            }
        }

    /**
     * Maps type alone: MOBILE_POSTPAID with subType AIRBOX gives PORTFOLIO_TYPE_MOBILE here, and
     * FIXE falls to 0.
     */
    @get:StringRes
    val displayTypeRessource: Int
        get() = when (type) {
            PortfolioItemType.INTERNET -> PORTFOLIO_TYPE_INTERNET
            PortfolioItemType.LANDLINE -> PORTFOLIO_TYPE_LANDLINE
            PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.MOBILE_PREPAID -> PORTFOLIO_TYPE_MOBILE
            PortfolioItemType.HOMELIVE -> PORTFOLIO_TYPE_HOMELIVE
            PortfolioItemType.OBS -> PORTFOLIO_TYPE_OBS
            PortfolioItemType.OPEN -> PORTFOLIO_TYPE_OPEN
            PortfolioItemType.PRO -> PORTFOLIO_TYPE_PRO
            PortfolioItemType.PARNASSE -> PORTFOLIO_TYPE_PARNASSE
            else -> 0
        }

    /**
     * Has no SerializedName, so Gson matches these fields, like lineList, by their Kotlin names.
     */
    data class LineList(
            var lineOrder: Int? = null,
            var lineNumber: String? = null,
            var lineType: String? = null,
            var ndip: String? = null
    ) : Serializable
}
