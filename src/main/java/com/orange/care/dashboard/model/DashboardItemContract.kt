/*
 * Holds one contract entry of the dashboard as Gson fills it from JSON, with each annotated
 * property read from the key in its @SerializedName; several keys are renamed on the Kotlin side,
 * such as idSuiviConso to idConsumption, recoSetTopBox to recoTv, actions to mlbActions and info
 * to itemContractInfo. Properties with no annotation, such as recoOffer, recoMobileRenewal and
 * proposingSosh, match a JSON key only by their own name. The companion object does not parse
 * anything: it builds equipment rows in code, each taking its title from string resources and a
 * usage code derived from the usage type passed in.
 */
package com.orange.care.dashboard.model

import android.content.Context
import app.core.resources.StringIds
import com.google.gson.annotations.SerializedName
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.reco.model.RecoStructure
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor, and a
 * key missing from the JSON leaves its default, for example actionsKo stays false; an explicit
 * JSON null still gives null. cid, brand and usageCode are var and feed equals and hashCode, so
 * changing them changes the hash of an instance already stored in a hash-based collection. Java
 * serialization of this object fails if any non-null nested value is not itself Serializable.
 */
data class DashboardItemContract(
        @SerializedName("cid")
        var cid: String? = null,
        @SerializedName("brand")
        var brand: PortfolioItemBrand? = null,
        @SerializedName("title")
        val title: DashboardItemContractTitle? = null,
        @SerializedName("consoFamilies")
        val consoFamilies: ArrayList<DashboardItemConso>? = null,
        @SerializedName("idSuiviConso")
        val idConsumption: String? = null,
        @SerializedName("equipments")
        val equipments: ArrayList<DashboardItemContractEquipment>? = null,
        @SerializedName("services")
        val services: ArrayList<DashboardItemContractService>? = null,
        @SerializedName("whoUsesIt")
        val whoUsesIt: DashboardItemWhoUsesIt? = null,
        @SerializedName("button")
        val button: DashboardItemButton? = null,
        @SerializedName("push")
        val push: DashboardItemPush? = null,
        @SerializedName("highlightingPush")
        val hightlightingPush: DashboardItemPush? = null,
        @SerializedName("soshTvAppOption")
        val soshTvAppOption: RecoStructure? = null,
        @SerializedName("addSoshTvOptions")
        val addSoshTvOptions: RecoStructure? = null,
        @SerializedName("recoBasicSoshTv")
        val recoBasicSoshTv: RecoStructure? = null,
        @SerializedName("recoSetTopBox")
        val recoTv: RecoStructure? = null,
        @SerializedName("recoSecondSetTopBox")
        val recoSecondTv: RecoStructure? = null,
        @SerializedName("recoTvKey")
        val recoTvKey: RecoStructure? = null,
        @SerializedName("shareTv")
        val shareTv: RecoStructure? = null,
        @SerializedName("reco")
        val reco: RecoStructure? = null,
        val recoOffer: RecoStructure? = null,
        val recoMobileRenewal: RecoStructure? = null,
        @SerializedName("usageCode")
        var usageCode: String? = null,
        @SerializedName("suspended")
        val suspended: DashboardSuspended? = null,
        @SerializedName("warn")
        val warn: DashboardItemWarn? = null,
        @SerializedName("service24")
        val service24: DashboardService24? = null,
        @SerializedName("picto")
        val picto: String? = null,
        @SerializedName("networkQuality")
        val networkQuality: DashboardNetworkQuality? = null,
        val proposingSosh: RecoStructure? = null,
        @SerializedName("actions")
        val mlbActions: DashboardMlbActions? = null,
        @SerializedName("actionsKo")
        val actionsKo: Boolean? = false,
        @SerializedName("info")
        val itemContractInfo: DashboardItemContractInfo? = null) : Serializable {

    // Whether the picto is shown; not part of equals/hashCode
    var showImg: Boolean = true

    // Each factory here returns a DashboardItemContractEquipment rather than a
    // DashboardItemContract, and each marks its row as clickable.
    companion object {

        /*
         * create Wifi Item
         */
        fun createWifiItem(context: Context, ucp: String, cid: String?): DashboardItemContractEquipment {
            val productTitle = context.getString(StringIds.wifiTitle)
            // The usage code is the usage type with "001" appended, for example "ABC" gives
            // "ABC001"; all four factories use the same suffix, so rows built from the same ucp
            // share one usage code.
            val uid = ucp + "001"
            // The first argument is the row's type key; later arguments are named, so their order
            // does not depend on the constructor's parameter order.
            return DashboardItemContractEquipment("WIFI", productTitle, cid = cid, usageType = ucp, usageCode = uid, clickable = true)
        }

        /*
         * create Sleep Item
         */
        fun createSleepItem(context: Context, ucp: String, cid: String?): DashboardItemContractEquipment {
            val productTitle = context.getString(StringIds.sleepTitle)
            val uid = ucp + "001"
            return DashboardItemContractEquipment("SLEEP", productTitle, cid = cid, usageType = ucp, usageCode = uid, clickable = true)
        }

        /*
         * create Install Elbedex Item
         */
        fun createInstallElbedexItem(context: Context, ucp: String): DashboardItemContractEquipment {
            val productTitle = context.getString(StringIds.installElbedexTitle)
            // This text is shown as the row's detail instead of a subtitle.
            val tagState = context.getString(StringIds.installElbedexTagState)
            // Unlike the wifi and sleep items, this item takes no cid, so it is linked to no line
            // and only its usage type ties it to the equipment.
            val uid = ucp + "001"
            return DashboardItemContractEquipment("INSTALL_ELBEDEX", productTitle, detail = tagState, usageType = ucp, usageCode = uid, clickable = true)
        }

        /*
         * creates Your Equipments Item
         */
        fun createYourEquipmentsItem(context: Context, ucp: String, hasWarning: Boolean = false): DashboardItemContractEquipment {
            val serviceTitle = context.getString(StringIds.yourEquipmentsTitle)
            // A warning swaps the subtitle for the warning text, and the warning flag below is set from
            // the same flag.
            val subtitleResForState = if (hasWarning) StringIds.yourEquipmentsWarning else StringIds.yourEquipmentsSubtitle
            val uid = ucp + "001"
            // The detail text is resolved here from whichever resource was picked above, so it
            // follows the current locale of the context passed in.
            return DashboardItemContractEquipment("YOUR_EQUIPMENTS", serviceTitle, detail = context.getString(subtitleResForState), usageType = ucp, usageCode = uid, clickable = true, warning = hasWarning)

        }
    }

}
