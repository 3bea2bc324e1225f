/*
 * Holds one activity line that Gson reads from JSON keys of the same names, with volume and price
 * as nested unit objects. Its companion maps a type label to an icon attribute.
 */
package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName

import app.core.resources.AttrIds

import java.io.Serializable

/**
 * Each parameter has a null default, so a key missing from the JSON leaves that field null.
 */
data class UserActivitiesRow(
        @SerializedName("type")val type : String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("recipient") val recipient: String? = null,
        @SerializedName("condition") val condition: String? = null,
        @SerializedName("tariff") val tariff: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("volume") val volume: UserActivitiesUnit? = null,
        @SerializedName("price") val price: UserActivitiesUnit? = null,
        @SerializedName("idTransaction") val idTransaction: String? = null,
        @SerializedName("subTitle") val subTitle: String? = null,
        @SerializedName("freeItemType") val freeItemType: String? = null,
        @SerializedName("equipmentLabel") val equipmentLabel: String? = null) : Serializable {
        companion object {
                /**
                 * This purchase label is also one of the two labels matched for the purchase icon
                 * below.
                 */
                const val TYPE_ACHAT = "Achat"

                /** Icon resource for the given label, or 0 when none matches. */
                @JvmStatic
                fun getIconForId(id: String?)=
                 when(id){
                        "Rechargement"->AttrIds.iconRecharge
                        "SMS/MMS"->AttrIds.iconSms
                        "Internet mobile"->AttrIds.iconMobileInternet
                        "VOD"->AttrIds.iconVod
                        // Labels must match exactly and with the same case, so "Achat" and
                        // "Jeux/Applis" give the purchase icon while "achat" gives 0.
                        TYPE_ACHAT, "Jeux/Applis"->AttrIds.iconPurchase
                        "Appels"->AttrIds.iconCalls
                        else -> 0
                }
        }
}
