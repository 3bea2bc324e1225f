/*
 * Describes a selectable entry whose id drives two lookups: iconAttr maps it to an AttrIds
 * constant, and trackingShopSubsectionName maps it to a tracking label. Only id, title,
 * description and link carry explicit JSON names, while the remaining mutable fields hold display
 * and analytics settings assigned after construction. Both lookups are recomputed on every read,
 * so changing id changes their results at once.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import app.core.resources.AttrIds

import java.io.Serializable

/**
 * The class and its constructor properties are open so subclasses can override them; isEnabled
 * defaults to true and usageCode to null.
 */
open class Item(@SerializedName("id") open var id: String? = null,
                @SerializedName("title") open var title: String? = null,
                @SerializedName("description") open var description: String? = null,
                @SerializedName("link") open var link: Link? = null,
                open var isEnabled: Boolean = true,
                open var usageCode: String? = null) : Serializable {
    val iconAttr: Int
        get() {
            if (id != null) {
                // Matching is exact and case-sensitive, and several ids share an icon:
                // change_mobile, shop_change_mobile and shop_change_mobile_sosh all give
                // changeMobileIcon, while rdv and take_appointment both give appointmentIcon.
                when (id) {
                    "orangeCommunity" -> return AttrIds.communityIcon
                    "add_accessory" -> return AttrIds.addAccessoryIcon
                    "tips_sosh" -> return AttrIds.tipsSoshIcon
                    "online" -> return AttrIds.onlineIcon
                    "change_mobile" -> return AttrIds.changeMobileIcon
                    "shop_change_mobile" -> return AttrIds.changeMobileIcon
                    "top_up" -> return AttrIds.topUpIcon
                    "contactUs" -> return AttrIds.contactUsIcon
                    "premium" -> return AttrIds.premiumIcon
                    "rdv" -> return AttrIds.appointmentIcon
                    "find" -> return AttrIds.findIcon
                    "shop" -> return AttrIds.shopIcon
                    "mobile_offers" -> return AttrIds.mobileOffersIcon
                    "house" -> return AttrIds.houseIcon
                    "change_offer" -> return AttrIds.changeOfferIcon
                    "find_shop" -> return AttrIds.findShopIcon
                    "solution_echat" -> return AttrIds.echatIcon
                    "orange_bank" -> return AttrIds.bankIcon
                    "change_offer_sosh" -> return AttrIds.changeOfferSoshIcon
                    "internet_offers" -> return AttrIds.internetOffersIcon
                    "id_advantages" -> return AttrIds.idAdvantagesIcon
                    "take_appointment" -> return AttrIds.appointmentIcon
                    "assistance" -> return AttrIds.assistanceIcon
                    "storeLocator" -> return AttrIds.storeLocatorIcon
                    "internet_box_sosh" -> return AttrIds.internetBoxSoshIcon
                    "internet_mobile_offers" -> return AttrIds.internetMobileOffersIcon
                    "orangeGaldadex" -> return AttrIds.galdadexIcon
                    "add_option" -> return AttrIds.addOptionIcon
                    "shop_change_mobile_sosh" -> return AttrIds.changeMobileIcon
                }
            }

            // Both a null id and an id not listed above end here, so callers receive 0 for them.
            return 0
        }

    /**
     * The view-event fields are plain state with no logic in this class; isViewEventToBeSent
     * starts false.
     */
    var isViewEventToBeSent: Boolean = false
    var viewEventItemId: String? = null
    var viewEventItemName: String? = null
    var viewEventItemCategory: String? = null
    var viewEventContentType: String? = null
    var launchContractSelector: Boolean = false
    /**
     * chevron defaults to true, unlike the other boolean flags, which default to false.
     */
    var chevron: Boolean = true
    var itemName: String? = null
    var complement: String? = null
    var itemCategory: String? = null
    var itemId: String? = null
    /**
     * Marked transient, so Java serialization and Gson's default settings skip it, and it is false
     * after deserialization.
     */
    @Transient var lastItem = false
    var contentType: String? = null

    val trackingShopSubsectionName: String
        get() {
            // Starts empty, so a null id or an unmatched id yields an empty string; for example
            // top_up yields recharger, while orangeCommunity, which does have an icon, yields
            // empty.
            var shopSubsectionName = ""
            if (id != null) {
                when (id) {
                    "shop_change_mobile_sosh", "tips_sosh", "change_offer_sosh", "internet_box_sosh" -> shopSubsectionName = "boutique_et_bon_plans"
                    "find_shop", "take_appointment" -> shopSubsectionName = "rdv boutique"
                    "add_accessory", "shop_change_mobile", "change_offer", "add_option" -> shopSubsectionName = "enrichir vos offres et vos equipements"
                    "mobile_offers", "internet_mobile_offers", "internet_offers", "house", "orange_bank" -> shopSubsectionName = "souscription offre"
                    "top_up" -> shopSubsectionName = "recharger"
                    "id_advantages" -> shopSubsectionName = "avantages_clients_orange"
                }
            }
            return shopSubsectionName
        }
}
