/*
 * Maps one dashboard JSON entry in which each card kind sits under its own key, and any of them
 * may be null. getContract picks one contract card from three keys. isLastItem and sectionType are
 * declared in the class body, so equals, hashCode and copy ignore them.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.reco.RecoStructure

import java.io.Serializable

/**
 * Un object de données pur, en conservant les nullable automatique
 */
data class DashboardItem(
        @SerializedName("default") val default: DashboardItemDefault? = null,
        @SerializedName("offers") val offers: DashboardItemOffers? = null,
        @SerializedName("bills") val bills: DashboardItemBills? = null,
        @SerializedName("familyAdvantages") val familyAdvantages: DashboardItemFamily? = null,
        @SerializedName("deviceSIM") val deviceSIM: DashboardItemContract? = null,
        @SerializedName("devicesAtHome") val devicesAtHome: DashboardItemContract? = null,
        @SerializedName("entertainment") val entertainment: DashboardItemContract? = null,

        @SerializedName("relational") @Expose(deserialize = true, serialize = true)
        val relational: RecoStructure? = null,
        @SerializedName("warn") val warn: DashboardItemWarn? = null,
        @SerializedName("info") val info: DashboardItemInfo? = null,

        @SerializedName("pushFMO") val pushFMO: DashboardItemPushFMO? = null
) : Serializable {

    /**
     * Sets showImg to false on devicesAtHome before choosing, even when deviceSIM is returned
     * instead. For example, if deviceSIM is null and devicesAtHome is present, this returns
     * devicesAtHome with showImg false.
     */
    fun getContract(): DashboardItemContract? {
        // le contrat devicesAtHome s'affiche sans image
        devicesAtHome?.showImg = false
        return deviceSIM ?: devicesAtHome ?: entertainment
    }

    var isLastItem: Boolean = false

    var sectionType: String? = null
}
