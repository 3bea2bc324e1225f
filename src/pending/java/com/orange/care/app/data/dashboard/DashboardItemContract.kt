/*
 * Holds one contract entry of the dashboard payload, which Gson fills from JSON. The keys come
 * from the @SerializedName annotations, so renaming a Kotlin property does not change the wire
 * format. Implementing Serializable lets the whole object travel through Java serialization.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.reco.RecoStructure
import java.io.Serializable

/**
 * Every constructor property is nullable, so a missing key leaves null. idConsumption and
 * hightlightingPush read keys spelled differently from the properties. recoOffer and
 * recoMobileRenewal have no annotation, so Gson matches them by property name.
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
        val networkQuality: DashboardNetworkQuality? = null

) : Serializable {
    // Declared in the body, fmo and showImg are left out of equals, hashCode, toString and copy.
    // Two contracts that differ only here compare equal, and copy resets both to their defaults.
    var fmo: Boolean = false

    // Starts true, unlike fmo, and with no annotation Gson binds it by its field name.
    var showImg: Boolean = true
}
