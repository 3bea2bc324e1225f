/*
 * Holds one equipment entry of a contract, filled by Gson from the JSON keys named in each
 * @SerializedName, and maps an equipment id to an AttrIds icon value. Every constructor parameter
 * has a default, so Kotlin also generates a no-argument constructor. When a key is absent, its
 * default applies, such as clickable true and warning false, but an explicit JSON null still gives
 * null. getIconForId is a pure lookup and keeps no state. Only the TV_2 case depends on the build:
 * release builds get icTvService and other builds get icTvSecondary.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import app.core.resources.AbstractCoreSettings
import app.core.resources.AttrIds
import java.io.Serializable
import java.util.ArrayList

/**
 * Represents an equipment of a contract shown on the dashboard.
 */
data class DashboardItemContractEquipment(
    @SerializedName("imageId") var imageId: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("detail") var detail: String? = null,
    @SerializedName("link") var link: Link? = null,
    @SerializedName("cid") var cid: String? = null,
    @SerializedName("idSummaryEquipment") var idSummaryEquipment: String? = null,
    @SerializedName("usageType") var usageType: String? = null,
    @SerializedName("usageCode") var usageCode: String? = null,
    @SerializedName("usageConsoCode") var usageConsoCode: String? = null,
    @SerializedName("consoFamilies") var consoFamilies: ArrayList<DashboardItemConso>? = null,
    @SerializedName("clickable") val clickable: Boolean? = true,
    @SerializedName("warning") val warning: Boolean? = false) : Serializable {

    companion object {
        /**
         * These ids are also matched by getIconForId below, so a change of value here changes
         * which icon that id gets.
         */
        const val ID_YOUR_EQUIPMENTS: String = "YOUR_EQUIPMENTS"
        const val ID_WIFI: String = "WIFI"
        const val ID_SLEEP: String = "SLEEP"
        const val ID_INSTALL_ELBEDEX: String = "INSTALL_ELBEDEX"

        /**
         * Returns the icon for the given equipment id, or 0 when no icon matches.
         */
        @JvmStatic
        fun getIconForId(id: String?): Int {
            // The when compares strings by equality and is case-sensitive, so "wifi" returns 0
            // while "WIFI" returns icWifi. A null id matches no branch and also falls to 0. "RTC"
            // and "VOIP" share icVoip.
            return when (id) {
                "INTERNET" -> AttrIds.icInternet
                ID_WIFI -> AttrIds.icWifi
                ID_SLEEP -> AttrIds.icSleep
                "TV" -> AttrIds.icTv
                "TVEVERYWHERE" -> AttrIds.icTvEverywhere
                "TV_2" -> if (AbstractCoreSettings.isReleaseBuild) AttrIds.icTvService else AttrIds.icTvSecondary
                "TVORANGEAPP" -> AttrIds.icTvApp
                "CLE-TV" -> AttrIds.icTvKey
                "HOMELIVE" -> AttrIds.icHomeLive
                "GIFT-SOSH" -> AttrIds.icGift
                "SETTOPBOX" -> AttrIds.icSetTopBox
                "RTC", "VOIP" -> AttrIds.icVoip
                "AIRBOX" -> AttrIds.icAirbox
                "FLYBOX" -> AttrIds.icFlybox
                "TVORANGE" -> AttrIds.icTvService
                ID_YOUR_EQUIPMENTS -> AttrIds.icYourEquipments
                ID_INSTALL_ELBEDEX -> AttrIds.icInstallBox
                else -> 0
            }
        }
    }
}
