/*
 * Holds one customer offer as read from JSON by Gson, with helpers that derive names, flags and
 * lookups from it. Every constructor parameter has a default, so Gson can fill any subset of keys.
 * The lookups search the nested lists (services, options, devices) and return null when nothing
 * matches. Properties without @SerializedName are matched by their Kotlin name. The class
 * implements java.io.Serializable, so every nested type must also be serializable for Java
 * serialization to succeed.
 */
package com.orange.care.o2.model.o2

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import com.orange.care.portfolio.model.PortfolioItemType
import java.io.Serializable

data class O2Offer(
        @SerializedName("msisdn") var msisdn: String? = null,
        @SerializedName("nds") var nds: String? = null,
        @SerializedName("ndip") var ndip: String? = null,
        @SerializedName("internetNumber") @get:JvmName("getInternetNumberValue") var internetNumber: String? = null,
        @SerializedName("catalogDetails") var catalogDetails: CatalogDetails? = null,
        @SerializedName("installedDevices") var installedDevices: List<InstalledDevice>? = ArrayList(),
        @SerializedName("installedDiscounts") var installedDiscounts: ArrayList<InstalledDiscount>? = null,
        @SerializedName("priceWithDiscounts") var priceWithDiscounts: Int? = null,
        @SerializedName("priceWithRentAndDiscounts") var priceWithRentAndDiscounts: Int? = null,
        @SerializedName("migrationPriceDetailsLabel") var migrationPriceDetailsLabel: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("type") var type: PortfolioItemType? = null,
        @SerializedName("subType") var subType: String? = null,
        @SerializedName("activationDate") var activationDate: String? = null,
        @SerializedName("engagementEndDate") var engagementEndDate: String? = null,
        @SerializedName("reinitDay") var reinitDay: Int? = 0,
        @SerializedName("engagementStatus") var engagementStatus: OfferEngagement? = null,
        @SerializedName("elbedexRented") var isElbedexRented: Boolean? = false,
        @SerializedName("elbedexRentedPrice") var elbedexRentedPrice: Int? = null,
        @SerializedName("sponsored") var isSponsored: Boolean? = false,
        @SerializedName("usageControls") var isUsageControls: Boolean? = false,
        @SerializedName("usageControlsLink") var usageControlsLink: UsageControlsLink? = null,
        @SerializedName("eligibilities") var eligibilities: Eligibilities? = null,
        @SerializedName("changeOfferTarget") var changeOfferTarget: Link? = null,
        @SerializedName("changeOfferLink") var changeOfferLink: Link? = null,
        var changeOfferLabel: String? = null,
        @SerializedName("installedOptions") var installedOptions: ArrayList<InstalledOption>? = null,
        @SerializedName("addOptionTarget") var addOptionTarget: Link? = null,
        @SerializedName("addOptionLink") var addOptionLink: Link? = null,
        @SerializedName("installedServices") var installedServices: ArrayList<InstalledService>? = null,
        @SerializedName("advantages") var advantages: ArrayList<O2Advantage>? = null,
        @SerializedName("advantagesLink") var advantagesLink: O2AdvantagesLink? = null,
        @SerializedName("crossSellOpen") var crossSellOpen: ArrayList<O2Advantage>? = null,
        @SerializedName("contractActions") var contractActions: ArrayList<ContractAction>? = null,
        @SerializedName("surveyTarget") var surveyTarget: Link? = null,
        @SerializedName("relatedCommercialOperation") var relatedCommercialOperation: RelatedCommercialOperation? = null,
        @SerializedName("reloadRemainingDays") var reloadRemainingDays: Int? = null,
        @SerializedName("endDate") var endDate: String? = null,
        @SerializedName("reloadTarget") var reloadTarget: Link? = null,
        @SerializedName("reloadOfferLink") var reloadOfferLink: ReloadOfferLink? = null,
        @SerializedName("subscribeTarget") var subscribeTarget: Link? = null,
        @SerializedName("subscribeOfferLink") var subscribeOfferLink: SubscribeOfferLink? = null,
        @SerializedName("ocLabel") var ocLabel: String? = null,
        @SerializedName("otLabel") var otLabel: String? = null,
        @SerializedName("degradedText") var degradedText: String? = null,
        @SerializedName("multiOptionsDiscountLabel") var multiOptionsDiscountLabel: String? = null,
        @SerializedName("internetPlay") var internetPlay: InternetPlay? = null,
        @SerializedName("favoriteNumbers") var favoriteNumbers: O2Advantage? = null,
        @SerializedName("pushes") var pushes: ArrayList<O2Push>? = null,
        @SerializedName("partnerSubscriptions") var partnerSubscriptions: O2PartnerSubscriptions? = null,
        @SerializedName("destinationInfosLink") var destinationInfosLink: O2DestinationInfosLink? = null,
        @SerializedName("tvServices") var tvServices: SubscribeOfferLink? = null,
        @SerializedName("contractualDocuments") var contractualDocuments: ArrayList<ContractualDocument>? = null,
        @SerializedName("subscribeIncludedServices") var subscribeIncludedServices: SubscribeOfferLink? = null,
        @SerializedName("openSplit") var openSplit: O2OpenSplit? = null,
        @SerializedName("heroesServices") var heroesServices: O2AdvantagesLink? = null,
        var benificaireSponsor: O2ResponseBeneficiarySponsor? = null
) : Serializable {

    companion object {

        /**
         * These values are meant for hasInstalledServices, which compares them with each installed
         * service's id.
         */
        const val UNIVERSE_4GHOME = "4GHOME"
        const val UNIVERSE_FIXE = "FIXE"
        const val UNIVERSE_HOME = "HOME"
        const val UNIVERSE_MOBILE = "MOBILE"
    }


    // Walks services, then their categories, then their items, and returns the editorial content
    // of the first item whose catalog code equals optionCode. The return inside the inline forEach
    // leaves the whole function. When nothing matches, or installedServices is null, run turns the
    // result into null. A null optionCode matches an item that has no catalogDetails or no code.
    fun getEditorialContent(optionCode: String?): EditorialContent? {
        return installedServices?.forEach {
            it.categories?.forEach { category ->
                category.items?.forEach { item ->
                    if (optionCode == item.catalogDetails?.code) {
                        return item.editorialContent
                    }
                }
            }
        }.run { null }
    }


    // Gives the first element, or null when the list is null or empty, so callers never index an
    // empty list.
    val firstCrossSellOpen: O2Advantage?
        get() = if (!crossSellOpen.isNullOrEmpty()) {
            crossSellOpen!![0]
        } else {
            null
        }

    // Falls back from the catalog name to ocLabel and then to otLabel. For example, an empty name
    // with a null ocLabel and an otLabel of "X" gives "X". The result can still be null or empty
    // when otLabel is.
    val offerName: String?
    get() =
        if(catalogDetails?.name.isNullOrEmpty()){
            if(ocLabel.isNullOrEmpty()) otLabel else ocLabel
        }else{catalogDetails?.name}


    // Throws a NullPointerException when installedServices is null, so callers must be sure the
    // list was filled. An empty list gives false.
    fun hasInstalledServices(universe: String): Boolean {
        return installedServices!!.any { universe == it.id }
    }

    // Last rented Elbedex device, only when a rent price is known
    fun findElbeDexDevice(): InstalledDevice? {
        var installedDevice: InstalledDevice? = null
        installedDevices?.let {
            // The iterator starts past the last element and moves backwards, so the first hit is
            // the last matching device in the list.
            val iterator = it.listIterator(it.size)
            while (iterator.hasPrevious()) {
                val previous = iterator.previous()
                // The price check does not depend on the device. With a null price, the loop scans
                // every device and the function returns null.
                if ("Elbedex" == previous.deviceType &&
                        "Loué" == previous.purchaseMode &&
                        elbedexRentedPrice != null) {
                    installedDevice = previous
                    break
                }
            }
        }
        return installedDevice
    }

    // Returns the first option whose catalog code equals optionCode, stopping at that match. A
    // null optionCode matches an option that has no catalogDetails or no code.
    fun getInstalledOption(optionCode: String?): InstalledOption? {
        var installedOption: InstalledOption? = null
        installedOptions?.let {
            loop@ for (option in it) {
                if (option.catalogDetails?.code == optionCode) {
                    installedOption = option
                    break@loop
                }
            }
        }
        return installedOption
    }

    // Uses nds, then ndip, then an empty string; the internetNumber property is not read here.
    fun getInternetNumber(): String =
            nds ?: ndip ?: ""

    // A null list counts as having no options.
    fun hasOption() =
            (installedOptions?.size ?: 0) > 0



    val is4GHome: Boolean
        get() {
            val marketRange: MarketRange? = catalogDetails?.marketRange
            // The result is false when catalogDetails or its marketRange is null.
            return "FOC50000000083" == marketRange?.code
        }

    val isPrepaid: Boolean
        get() = "prepaid".equals(subType, ignoreCase = true)

    // TextUtils.isEmpty treats null and "" alike, so the offer is valid only when the catalog name
    // has at least one character.
    val isValidForCache: Boolean
        get() = !TextUtils.isEmpty(catalogDetails?.name)

}
