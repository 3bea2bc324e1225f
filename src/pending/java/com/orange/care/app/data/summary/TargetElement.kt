/*
 * Open, Serializable Gson model holding a nullable title and a nullable ArrayList of Section
 * entries, alongside a companion of string id constants. Because the class is open, it can be
 * subclassed, and the constants are compile-time values inlined wherever they are used.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class TargetElement(
    @SerializedName("title") var title: String? = null,
    @SerializedName("sections") var sections: ArrayList<Section>? = null
) : Serializable {

    /**
     * Identifier strings compared case-sensitively as written; casing differs between entries,
     * such as "orangeGaldadex" and "find_shop".
     */
    companion object {
        /**
         * ID_FIND is a prefix of ID_FIND_SHOP, so ids must be matched by exact equality, not
         * startsWith.
         */
        const val ID_FIND = "find"
        const val ID_FIND_SHOP = "find_shop"
        const val ID_GALDADEX = "orangeGaldadex"
        const val ID_COMMUNITY = "orangeCommunity"
        const val ID_INTERNET_OFFERS = "internet_offers"
        const val ID_MOBILE_OFFERS = "mobile_offers"
        const val ID_INTERNET_MOBILE = "internet_mobile_offers"
        /**
         * This has the same value as ID_RDV, so both name one id, and in a when only the first of
         * them can match.
         */
        const val ID_APPOINTMENT = "rdv"
        const val ID_TAKE_APPOINTMENT = "take_appointment"
        const val ID_RDV = "rdv"
        const val ID_LOCK = "lock"
        const val ID_WITHDRAW = "withdraw"
        const val ID_TOP_UP = "top_up"
        const val ID_PREMIUM = "premium"
        const val ID_HELP = "assistance"
        const val ID_ADD_OPTION = "add_option"
        const val ID_ONLINE = "online"
        const val ID_HOUSE = "house"
        const val ID_ADD_ACCESSORY = "add_accessory"
        const val ID_SHOP = "shop"
        const val ID_SHOP_CHANGE_MOBILE = "shop_change_mobile"
        const val ID_CHANGE_OFFER = "change_offer"
        const val ID_CHANGE_MOBILE = "change_mobile"
        const val ID_STORE_LOCATOR = "storeLocator"
        const val ID_CONTACT_US = "contactUs"
        const val ID_SOLUTION_ECHAT = "solution_echat"
    }
}
