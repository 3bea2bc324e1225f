/*
 * Holds one telco contract that Gson fills from the JSON keys named on each field, and turns its
 * type, subtype and public number into display text. getLabelTypeSubType reads
 * displayTypeSubTypeRessource, writes that string when the ID is nonzero, then appends the public
 * number, adding spaces when it has ten digits and starts with 0. Both resource properties map
 * PortfolioItemType values to string resource IDs and return 0 when no mapping applies, so callers
 * must treat 0 as meaning no label.
 */
package com.orange.care.app.data.dashboard

import android.content.Context
import com.orange.orangeetmoi.R.string as StringIds
import carelib.shared.core.ui.utils.CommonUIUtils
import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.portfolio.PortfolioItemState
import com.orange.care.app.data.portfolio.PortfolioItemType
import java.io.Serializable

data class ContractItemTelco(
    @SerializedName("cookieContract")
    val cookieContract: String? = null,
    @SerializedName("marketType")
    val marketType: TelcoMarketType? = null,
    @SerializedName("type")
    val type: PortfolioItemType? = null,
    @SerializedName("subType")
    val subType: PortfolioItemType? = null,
    @SerializedName("publicNumber")
    val publicNumber: String? = null,
    @SerializedName("state")
    val state: PortfolioItemState? = null,
    @SerializedName("isRemovable")
    val isRemovable: Boolean? = false,
    @SerializedName("suspendedReason")
    val suspendedReason: DashboardSuspendedReason? = null
) : Serializable {
    /**
     * For example, type MOBILE with number 0612345678 gives the mobile label, a space, then the
     * number as spaced by CommonUIUtils. With a label but no number the text ends in that space,
     * and with neither it is empty.
     */
    fun getLabelTypeSubType(context: Context): String = StringBuilder().apply {
            // Zero means no resource was resolved, so getString is skipped rather than called with
            // an ID that does not exist.
            if (displayTypeSubTypeRessource != 0) append("${context.getString(displayTypeSubTypeRessource)} ")
            publicNumber?.also { phone ->
                append(
                    // Ten-digit numbers starting with 0 are shown with spaces
                    if (phone.length == 10 && phone.startsWith("0")) {
                        CommonUIUtils.formatPhoneNumberWithSpaces(phone)
                    } else {
                        // Any other number, such as nine digits or one starting with +, is
                        // appended unchanged.
                        phone
                    }
                )
            }
        }.toString()

    /**
     * Resolves the label from type alone and ignores subType. All three mobile variants share one
     * label, while FIXE, unlisted types or a null type give 0.
     */
    val displayTypeRessource: Int
        get() {
            return when (type) {
                PortfolioItemType.INTERNET -> StringIds.contractoption_telco_internet
                PortfolioItemType.LANDLINE -> StringIds.contractoption_telco_fixe
                PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.MOBILE_PREPAID -> StringIds.contractoption_telco_mobile
                PortfolioItemType.HOMELIVE -> StringIds.contractoption_telco_homelive
                PortfolioItemType.OBS -> StringIds.contractoption_telco_obs
                PortfolioItemType.OPEN -> StringIds.contractoption_telco_open
                PortfolioItemType.PRO -> StringIds.contractoption_telco_pro
                PortfolioItemType.PARNASSE -> StringIds.contractoption_telco_parnasse
                else -> 0
            }
        }

    val displayTypeSubTypeRessource: Int
        get() {
            // A PARNASSE subtype is checked first, so it wins over any type.
            return if (PortfolioItemType.PARNASSE == subType) {
                StringIds.contractoption_suggested_parnasse
            } else {
                // Otherwise type decides; unlike displayTypeRessource, FIXE maps to the landline
                // label here.
                when (type) {
                    // INTERNET always yields a label: a LANDLINE subtype gives the landline text,
                    // and any other subtype, null included, gives the internet text.
                    PortfolioItemType.INTERNET -> {
                        when (subType) {
                            PortfolioItemType.INTERNET -> StringIds.contractoption_telco_internet
                            PortfolioItemType.LANDLINE -> StringIds.contractoption_telco_fixe
                            else -> StringIds.contractoption_telco_internet
                        }
                    }
                    PortfolioItemType.FIXE, PortfolioItemType.LANDLINE -> StringIds.contractoption_telco_fixe
                    // Only postpaid mobile is refined by subType, so AIRBOX gives the airbox
                    // label, while prepaid and plain MOBILE always get the mobile label.
                    PortfolioItemType.MOBILE_POSTPAID -> {
                        when (subType) {
                            PortfolioItemType.QUATREGGHOME -> StringIds.contractoption_telco_flybox
                            PortfolioItemType.HOMELIVE -> StringIds.contractoption_suggested_connected_objects
                            PortfolioItemType.AIRBOX -> StringIds.contractoption_suggested_connected_airbox
                            else -> StringIds.contractoption_telco_mobile
                        }
                    }
                    PortfolioItemType.MOBILE, PortfolioItemType.MOBILE_PREPAID -> StringIds.contractoption_telco_mobile
                    PortfolioItemType.HOMELIVE -> StringIds.contractoption_telco_homelive
                    PortfolioItemType.OBS -> StringIds.contractoption_telco_obs
                    PortfolioItemType.OPEN -> StringIds.contractoption_telco_open
                    PortfolioItemType.PRO -> StringIds.contractoption_telco_pro
                    // Reached only when subType is not PARNASSE, yet it gives the same suggested
                    // label as the subtype check above.
                    PortfolioItemType.PARNASSE -> StringIds.contractoption_suggested_parnasse
                    else -> 0
                }
            }
        }
}
