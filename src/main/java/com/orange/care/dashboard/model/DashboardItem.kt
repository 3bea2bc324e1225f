/*
 * Models one dashboard entry read from JSON by Gson: each annotated field takes the key named in
 * its annotation and stays null when that key is absent, so callers check which sections are set.
 * Three fields share the contract type, and the contract property picks one of them and marks home
 * devices to show an image. The entry is Serializable, which holds for Java serialization only if
 * its nested types are Serializable too.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.reco.model.RecoStructure
import java.io.Serializable

data class DashboardItem(

        @SerializedName("default") val default: DashboardItemDefault? = null,

        @SerializedName("offers") val offers: DashboardItemOffers? = null,
        @SerializedName("bills") val bills: DashboardItemBills? = null,

        @SerializedName("familyAdvantages") val familyAdvantages: DashboardItemFamily? = null,

        @SerializedName("deviceSIM") val deviceSIM: DashboardItemContract? = null,
        @SerializedName("devicesAtHome") val devicesAtHome: DashboardItemContract? = null,
        @SerializedName("entertainment") val entertainment: DashboardItemContract? = null, // Entertainment reuse contract data model

        @SerializedName("relational") val relational: RecoStructure? = null,

        @SerializedName("warn") val warn: DashboardItemWarn? = null,
        @SerializedName("info") val info: DashboardItemInfo? = null,

        @SerializedName("pushFMO") val pushFMO: DashboardItemPushFMO? = null,
        @SerializedName("megapush") val megapush: DashboardItemMegapush? = null,
        @SerializedName("whoUsesIt") val whoUsesIt: DashboardItemWhoUsesIt? = null,

        @SerializedName("redirect") val redirect: DashboardRedirect? = null,

        @SerializedName("alerts") val alerts: ArrayList<DashboardItemAlert>? = null,
        @SerializedName("warnings") val warnings: ArrayList<DashboardItemWarning>? = null,
        // Sent as "infos" by the server
        @SerializedName("infos") val helpings: ArrayList<DashboardItemHelping>? = null

) : Serializable {

    /**
     * These fields have no annotation, so Gson matches them by their field names if such keys
     * appear.
     */
    var sectionType : String? = null
    var isLastItem : Boolean = false

    // First contract set among SIM, home devices and entertainment; home devices show their image
    val contract: DashboardItemContract? get() {
        // Every read of contract sets showImg on devicesAtHome, even when deviceSIM is set and
        // returned instead.
        if (devicesAtHome != null)
            devicesAtHome.showImg = true
        return deviceSIM ?: devicesAtHome ?: entertainment
    }

}
