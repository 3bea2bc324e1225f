/*
 * Describes one summary entry read by Gson, and maps its id to an icon and a tracking label. Both
 * computed getters read only id and never return null: iconAttr gives a drawable resource or 0,
 * and trackingShopSubsectionName gives a label or an empty string.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import com.orange.orangeetmoi.R.drawable as Drawables

import java.io.Serializable

data class Item(@SerializedName("id") var id: String? = null,
                @SerializedName("title") var title: String? = null,
                @SerializedName("description") var description: String? = null,
                @SerializedName("link") var link: Link? = null,
                var isEnabled: Boolean = true) : Serializable {

    /**
     * These body fields also have no serialization names, so Gson maps them by their Kotlin names.
     */
    var complement: String? = null
    var contentType: String? = null
    var itemCategory: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var chevron: Boolean = true

    @Transient
    var lastItem: Boolean = false

    val iconAttr: Int
        get() {
            // A non-null id always returns from inside the when, and several ids share an icon,
            // e.g. "find_shop", "storeLocator" and "find" all give ico_m_shop_locator, while an
            // unknown id such as "xyz" gives 0.
            id?.let {
                return when (it) {
                    "rdv" -> Drawables.ico_m_bills_calendar
                    "contactUs" -> Drawables.ico_m_bills_contact
                    "find_shop" -> Drawables.ico_m_shop_locator
                    "storeLocator" -> Drawables.ico_m_shop_locator
                    "online" -> Drawables.ico_m_shoponline
                    "find" -> Drawables.ico_m_shop_locator
                    "add_accessory" -> Drawables.ico_m_shop_accessories
                    "top_up" -> Drawables.ico_m_top_up
                    "change_mobile" -> Drawables.ico_m_change_mobile
                    "shop_change_mobile" -> Drawables.ico_m_mobile
                    "change_offer" -> Drawables.ico_m_reload_button
                    "add_option" -> Drawables.ico_m_options
                    "orangeGaldadex" -> Drawables.ico_m_galdadex
                    "internet_mobile_offers" -> Drawables.ico_m_shop_open
                    "internet_offers" -> Drawables.ico_m_shop_internet
                    "mobile_offers" -> Drawables.ico_m_shop_forfaits
                    "premium" -> Drawables.ico_m_first
                    "shop" -> Drawables.ico_m_shop
                    "house" -> Drawables.ico_m_shop_maison
                    "assistance" -> Drawables.ico_m_help
                    "solution_echat" -> Drawables.ico_m_chat
                    "orangeCommunity" -> Drawables.ico_m_forum
                    "take_appointment" -> Drawables.ico_m_bills_calendar
                    else -> 0
                }
            }
            // Reached only when id is null, giving the same no-icon 0 as an unmatched id.
            return 0
        }

    val trackingShopSubsectionName: String
        get() {
            // Ids fall into four labels, e.g. "house" gives "souscription offre", while "rdv" hits
            // else and a null id hits the elvis, both giving an empty string.
            return id?.let {
                when (it) {
                    "take_appointment", "find_shop" -> "rdv boutique"
                    "mobile_offers", "internet_offers", "house", "internet_mobile_offers" -> "souscription offre"
                    "top_up" -> "recharger"
                    "add_accessory", "shop_change_mobile", "add_option", "change_offer" -> "enrichir vos offres et vos equipements"
                    else -> ""
                }
            } ?: ""
        }
}
