/*
 * Gson-mapped serializable element holding an optional title and section list, declared open so
 * other classes can extend it, plus a set of string identifiers kept as compile-time constants.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields are nullable and default to null, so an absent JSON key leaves sections null rather
 * than an empty list, and readers must handle null.
 */
open class TargetElement(

    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sections")
    var sections: ArrayList<Section>? = null

) : Serializable {


    companion object {
        const val ID_MOBILE_OFFERS: String = "mobile_offers"
        const val ID_INTERNET_MOBILE: String = "internet_mobile_offers"
        const val ID_INTERNET_OFFERS: String = "internet_offers"
        const val ID_ORANGE_BANK: String = "orange_bank"
        const val ID_GALDADEX: String = "orangeGaldadex"
        const val ID_COMMUNITY: String = "orangeCommunity"
        const val ID_TOP_UP = "top_up"
        const val ID_WITHDRAW = "withdraw"
        const val ID_RDV: String = "rdv"
        /**
         * ID_APPOINTMENT has the same value as ID_RDV, so a comparison against either constant
         * matches the same id and cannot tell the two apart.
         */
        const val ID_APPOINTMENT: String = "rdv"
        const val ID_CONTACT_US: String = "contactUs"
        const val ID_HELP = "assistance"
        const val ID_TAKE_APPOINTMENT = "take_appointment"
        const val ID_FIND = "find"
        const val ID_CHANGE_OFFER = "change_offer"
        const val ID_CHANGE_MOBILE = "change_mobile"
        const val ID_ADD_ACCESSORY = "add_accessory"
        const val ID_ADD_OPTION = "add_option"

        const val ID_SHOP_CHANGE_MOBILE = "shop_change_mobile"

        /**
         * Each Sosh value carries a sosh marker, so it differs from its unmarked counterpart
         * above, e.g. change_offer versus change_offer_sosh.
         */
        const val ID_SOSH_TIPS = "tips_sosh"
        const val ID_SOSH_CHANGE_OFFER = "change_offer_sosh"
        const val ID_SOSH_CHANGE_MOBILE = "shop_change_mobile_sosh"
        const val ID_SOSH_INTERNET_BOX = "internet_box_sosh"

        const val ID_PREMIUM: String = "premium"
        const val ID_FIND_SHOP: String = "find_shop"
        const val ID_SHOP: String = "shop"
        const val ID_HOUSE: String = "house"
        const val ID_LOCK: String = "lock"
        const val ID_STORE_LOCATOR = "storeLocator"
        const val ID_SOLUTION_ECHAT = "solution_echat"
        const val ID_ONLINE = "online"
        const val ID_ADVANTAGES = "id_advantages"

    }


}
